/*
 * Receives a request's pre-load signal, raw body, then a typed result or an error.
 */
package org.cocos2dx.javascript.network.http;

public interface INetCallback<T> {

    /**
     * 处理返回数据前回调
     */
    boolean onPreExcute(String result);


    void onPreLoad();

    boolean onError(NetError error);

    void onExcute(T result);
}
