package h.i.a;

/**
 * FileDownloader's FileDownloadListener under the shrunk name l_2 the app subclasses: the
 * callbacks a task a makes, on the main thread.
 */
public abstract class l_2 {

    /** pending: queued, before the connection. */
    protected abstract void b(a task, int soFarBytes, int totalBytes);

    /** connected: the response has come; totalBytes is -1 when the length is unknown. */
    protected void a(a task, String etag, boolean fromBreakpoint, int soFarBytes, int totalBytes) {
    }

    /** progress */
    protected abstract void c(a task, int soFarBytes, int totalBytes);

    /** blockComplete: the file is whole, just before completed. */
    protected void a(a task) {
    }

    /** retry: the try that failed with ex is followed by try number retryingTimes. */
    protected void a(a task, Throwable ex, int retryingTimes, int soFarBytes) {
    }

    /** completed */
    protected abstract void b(a task);

    /** paused */
    protected abstract void a(a task, int soFarBytes, int totalBytes);

    /** error: every try failed. */
    protected abstract void a(a task, Throwable e);

    /** warn: the same url and path are already downloading, so this task does not start. */
    protected abstract void d(a task);
}
