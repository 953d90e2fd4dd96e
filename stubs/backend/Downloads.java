// The download files of the backend replacement: each release's APK for the app update and the
// classroom skin zip, built from its own data and served under /files/ as the download server would.
// The skin zip's fixed outside address reaches it through the run's and the tests' settings: the
// hosts file (jdk.net.hosts.file) names a loopback address for that host, where an HTTPS server with
// the key store of outside.tls.keystore serves the outside paths; the app trusts it through
// javax.net.ssl.trustStore.
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;
import java.util.function.Function;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Downloads implements Backend.Area {
    private final Backend backend;

    /** The outside host of the skin zip, and its path there. */
    private static final String OUTSIDE_HOST = "oss.appcdn.example", SKIN_PATH = "/static/zip/skin.zip";
    private static final String SERVED = "backend.outside.files";
    private int skinVersion;

    Downloads(Backend backend) {
        this.backend = backend;
        serveOutside();
        // The skin the download server holds from the start: version 1 of the default theme.
        Map<String, String> colours = new java.util.LinkedHashMap<>();
        colours.put("submit_text_color", "#FFFFFF");
        colours.put("bg_go_line", "#5B3A1A");
        Map<String, Integer> images = new java.util.LinkedHashMap<>();
        images.put("img_confirm_bg.png", 0xFF8A00);
        images.put("bg_go.png", 0xE8C27A);
        skin(1, colours, images);
        String keystore = System.getProperty("outside.tls.keystore");
        if (keystore != null && System.getProperties().putIfAbsent(SERVED + ".server", Boolean.TRUE) == null) outside(keystore);
    }

    /**
     * One server a JVM holds the port; it serves the files of the replacement the app is pointed at
     * now (tests run in sandboxes with a replacement each), found through the JVM-wide system
     * properties.
     */
    public void serveOutside() {
        System.getProperties().put(SERVED, (Function<String, byte[]>) this::outsideFile);
    }

    private byte[] outsideFile(String name) {
        synchronized (backend) {
            byte[] file = backend.files.get(name);
            backend.log.add("outside GET https://" + name + " -> " + (file == null ? 404 : 200));
            return file;
        }
    }

    /** The HTTPS server of the outside host, on port 443 of the address the hosts file gives it. */
    private void outside(String keystore) {
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore keys = KeyStore.getInstance("JKS");
            keys.load(in, "changeit".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(OUTSIDE_HOST), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.setExecutor(Executors.newFixedThreadPool(2, r -> {
                Thread t = new Thread(r, "outside-https");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", ex -> {
                @SuppressWarnings("unchecked")
                byte[] file = ((Function<String, byte[]>) System.getProperties().get(SERVED))
                        .apply(OUTSIDE_HOST + ex.getRequestURI().getPath());
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                try (OutputStream out = ex.getResponseBody()) {
                    if (file != null) out.write(file);
                }
            });
            server.start();
        } catch (IOException | java.security.GeneralSecurityException e) {
            synchronized (backend) {
                backend.log.add("outside host not served: " + e);
            }
        }
    }

    /** The classroom skin version the app config names (0: none published). */
    synchronized int skinVersion() {
        return skinVersion;
    }

    /**
     * Publishes a classroom skin of the default theme at its fixed outside address: its colours
     * (resource.txt, key=#colour lines) and a plain image of one colour for each image name.
     */
    public synchronized void skin(int version, Map<String, String> colours, Map<String, Integer> images) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            StringBuilder config = new StringBuilder();
            for (Map.Entry<String, String> c : colours.entrySet()) config.append(c.getKey()).append('=').append(c.getValue()).append('\n');
            zip.putNextEntry(new ZipEntry("skin/black/resource.txt"));
            zip.write(config.toString().getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, Integer> image : images.entrySet()) {
                BufferedImage png = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) png.setRGB(x, y, image.getValue());
                zip.putNextEntry(new ZipEntry("skin/black/" + image.getKey()));
                ImageIO.write(png, "png", zip);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        synchronized (backend) {
            backend.files.put(OUTSIDE_HOST + SKIN_PATH, out.toByteArray());
        }
        skinVersion = version;
    }

    @Override
    public Backend.Answer answer(String method, String path, Backend.User me, Map<String, String> p) {
        return null; // files only, served under /files/
    }

    /** Publishes a release of the app; its APK's download URL. */
    public String release(String version) {
        return publish("app/pellatro-" + version + ".apk", apk(version));
    }

    /** The bytes served under this download URL, or null. */
    public byte[] served(String url) {
        synchronized (backend) {
            return backend.files.get(url.substring(url.indexOf("/files/") + 7));
        }
    }

    private String publish(String name, byte[] bytes) {
        synchronized (backend) {
            backend.files.put(name, bytes);
        }
        return backend.url() + "/files/" + name;
    }

    /** An APK (a zip) naming its version, with a code part big enough to report progress. */
    private static byte[] apk(String version) {
        byte[] code = new byte[300 * 1024];
        for (int i = 0; i < code.length; i++) code[i] = (byte) (i * 31 + version.hashCode() >> 3);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.pellatro.Go.adventure\" android:versionName=\"" + version + "\"/>")
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(code);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
