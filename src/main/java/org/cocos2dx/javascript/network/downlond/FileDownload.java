/*
 * Starts a file download to a given path and reports its progress and outcome to an optional
 * DownloadListener. down configures a task with the URL, the save path and an anonymous listener,
 * then starts it. Each listener override logs its event; only the failure, completion and progress
 * overrides forward to the DownloadListener, and the first two pass back the original save path.
 */
package org.cocos2dx.javascript.network.downlond;

import android.app.Notification;

import com.blankj.utilcode.util.l0;

import h.i.a.a;
import h.i.a.l_2;
import h.i.a.v;

public class FileDownload {

    /**
     * 下载文件
     * @param url  下载连接
     * @param path  下载保存路径
     * @param downloadListener 下载监听
     */
    public static void down(String url, final String  path, final DownloadListener downloadListener) {


        l0.b("下载文件地址" + path);
        v.m().a(0, new Notification());
        v.m().a(url)
                .b(path)
                .b(new l_2() {
                    @Override
                    protected void a(a task, Throwable e) {
                        l0.b("error" + e.toString());
                        // A null listener is allowed; events are then only logged.
                        if (downloadListener != null) {
                            downloadListener.onFail(path);
                        }
                    }

                    @Override
                    protected void b(a task) {
                        l0.b("completed");
                        if (downloadListener != null) {
                            downloadListener.onFinish(path);
                        }

                    }

                    @Override
                    protected void c(a task, int soFarBytes, int totalBytes) {
                        l0.b("soFarBytes" + soFarBytes, "totalBytes" + totalBytes);
                        // Progress is computed as a percentage using the byte count of one percent
                        // step: totalBytes 5000 gives a step of 50, so 2500 bytes read reports 50.
                        // Totals under 100 bytes give a step of 0 and are skipped to avoid
                        // dividing by zero.
                        int progress = totalBytes / 100;
                        if (progress == 0) {
                            return;
                        }
                        if (downloadListener != null) {
                            downloadListener.onProgress(soFarBytes / progress);
                        }

                    }

                    @Override
                    protected void a(a task) {
                        l0.b("blockComplete");
                    }

                    @Override
                    protected void a(a task, String etag, boolean fromBreakpoint, int soFarBytes, int totalBytes) {

                        l0.b("connected", "soFarBytes" + soFarBytes, "totalBytes" + totalBytes);

                    }

                    @Override
                    protected void a(a task, int soFarBytes, int totalBytes) {
                        l0.b("paused");

                    }

                    @Override
                    protected void b(a task, int soFarBytes, int totalBytes) {
                        l0.b("pending", "soFarBytes" + soFarBytes, "totalBytes" + totalBytes);
                    }

                    @Override
                    protected void d(a task) {
                        l0.b("warn");
                    }

                    @Override
                    protected void a(a task, Throwable ex, int retryingTimes, int soFarBytes) {
                        l0.b("retry", "retryingTimes" + retryingTimes);
                    }

                })
                .e(10)
                .start();

    }

}
