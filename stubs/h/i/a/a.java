package h.i.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * FileDownloader's BaseDownloadTask under the shrunk name a the app calls: one download of a url
 * to a file path, made by v.a(url). It writes to path + ".temp" and renames that on success.
 * A task ends with the app that made it: reports reaching a newer Application (a test host's next
 * app) are dropped. Members called by the app only.
 */
public final class a {
    private final v downloader;
    private final String url;
    private String path;
    private l_2 listener;
    private int autoRetryTimes;
    private final Application app = Utils.getApp();

    a(v downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    /** setPath: the file to write. */
    public a b(String path) {
        this.path = path;
        return this;
    }

    /** setListener */
    public a b(l_2 listener) {
        this.listener = listener;
        return this;
    }

    /** setAutoRetryTimes: further tries after a failed one. */
    public a e(int times) {
        autoRetryTimes = times;
        return this;
    }

    /** start: returns the task id, from url and path. */
    public int start() {
        final String key = url + "\n" + path;
        if (!downloader.begin(key)) {
            callback(() -> listener.d(this));
            return key.hashCode();
        }
        callback(() -> listener.b(this, 0, 0));
        downloader.execute(() -> {
            try {
                run();
            } finally {
                downloader.end(key);
            }
        });
        return key.hashCode();
    }

    private void run() {
        int tries = 0;
        while (true) {
            final int[] soFar = {0};
            try {
                download(soFar);
                callback(() -> listener.a(this));
                callback(() -> listener.b(this));
                return;
            } catch (final IOException | RuntimeException e) {
                new File(path + ".temp").delete();
                if (tries >= autoRetryTimes) {
                    callback(() -> listener.a(this, e));
                    return;
                }
                tries++;
                final int retrying = tries;
                callback(() -> listener.a(this, e, retrying, soFar[0]));
            }
        }
    }

    private void download(int[] soFar) throws IOException {
        File target = new File(path);
        File temp = new File(path + ".temp");
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        Request request = new Request.Builder().url(url).build();
        try (Response response = downloader.client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            final int total = (int) body.contentLength();
            final String etag = response.header("ETag");
            callback(() -> listener.a(this, etag, false, 0, total));
            // Progress is reported once per hundredth of a known length, else once per 64 KiB.
            int step = total > 0 ? Math.max(total / 100, 1) : 64 * 1024;
            int reported = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    soFar[0] += read;
                    if (soFar[0] - reported >= step) {
                        reported = soFar[0];
                        final int done = reported;
                        callback(() -> listener.c(this, done, total));
                    }
                }
            }
        }
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IOException("cannot move " + temp + " to " + target);
        }
    }

    private void callback(Runnable call) {
        if (listener != null) {
            downloader.post(() -> {
                if (Utils.getApp() == app) call.run();
            });
        }
    }
}
