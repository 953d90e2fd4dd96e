package org.cocos2dx.javascript.network.downlond;

/**
 * Both onFinish and onFail receive the save path, never the URL.
 */
public interface DownloadListener {
    /**
     * 开始下载
     */
    void onStart();


    /**
     * 下载进度
     * @param progress 下载进度
     */
    void onProgress(int progress);


    /**
     * 下载完成
     * @param path 保存路径
     */
    void onFinish(String path);


    /**
     * 下载失败
     * @param path 路径
     */
    void onFail(String path);
}
