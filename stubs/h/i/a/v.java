package h.i.a;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Small replacement for FileDownloader under the shrunk name v the app calls: tasks download
 * with OkHttp on background threads and report to their listener on the main thread. Members
 * called by the app only.
 */
public final class v {
    private static final v INSTANCE = new v();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Three at once, as FileDownloader's default. */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Set<String> running = new HashSet<>();
    private volatile OkHttpClient client;

    private v() {
    }

    /** setup: must come before any task is created. */
    public static void b(Context context) {
        if (INSTANCE.client == null) {
            INSTANCE.client = new OkHttpClient();
        }
    }

    /** getImpl */
    public static v m() {
        return INSTANCE;
    }

    /**
     * startForeground: downloads here run on plain threads with no service, so there is nothing
     * to bring to the foreground.
     */
    public void a(int id, Notification notification) {
    }

    /** create */
    public a a(String url) {
        if (client == null) {
            throw new IllegalStateException("setup (v.b(Context)) must be called before creating a task");
        }
        return new a(this, url);
    }

    OkHttpClient client() {
        return client;
    }

    void post(Runnable callback) {
        mainHandler.post(callback);
    }

    void execute(Runnable work) {
        executor.execute(work);
    }

    /** Marks url and path as downloading; false when they already are. */
    synchronized boolean begin(String key) {
        return running.add(key);
    }

    synchronized void end(String key) {
        running.remove(key);
    }
}
