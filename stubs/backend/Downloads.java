// The download files of the backend replacement: each release's APK for the app update (and the
// skin zip), built from its own data and served under /files/ as the download server would.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Downloads implements Backend.Area {
    private final Backend backend;

    Downloads(Backend backend) {
        this.backend = backend;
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
