/*
 * Sends HTTP requests as reactive string streams and routes each reply to a caller's callback. A
 * public entry point builds a stream (GET, form POST, JSON POST, or JSON POST with a file), then
 * dealObservable subscribes it and hands each body to ResponseDispatch, which parses it and calls
 * the callback. Base addresses live in mutable static fields that start equal to the release
 * constants and are read at the moment a request is built. One shared instance is reached through
 * getInstance.
 */
package org.cocos2dx.javascript.network;

import com.blankj.utilcode.util.l0;

import h.g.d.f_2;

import j.a.b0;
import j.a.i0;
import j.a.s0.d.a;
import j.a.u0.c;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

import org.cocos2dx.javascript.network.http.NetError;

public class NetUtils extends BaseNetService {

    /**
     * Only GET is compared against in getObservable, so POST and any other value take the
     * form-POST path.
     */
    public static final int GET = 1;
    public static final int POST = 2;

    /**
     * remote Url
     */
    public static final String RELEASE_BaseUrl1 = "https://kid.service.example";
    public static final String RELEASE_BaseUrl2 = "https://api.service.example/prod/";
    public static final String RELEASE_UPLOAD_DATA = "https://data-api.service.example/prod/v1/";
    public static final String RELEASE_WEBSOCKET = "wss://gateway.service.example/websocket";
    public static final String RELEASE_SOCKET_HOST = "appsync-api.service.example";
    public static final String RELEASE_SOCKET_KEY = "YOUR_APPSYNC_API_KEY";
    public static final String RELEASE_UPLOAD_LOG = "https://logs.service.example";

    /**
     * dev development test url rd开发地址
     */
    public static final String DEV_BaseUrl1 = "https://alidev-kid.service.example";
    public static final String DEV_UPLOAD_LOG = "https://alidev-logs.service.example";  //上传日志地址


    /**
     * test 测试地址
     */
    public static final String TEST_BaseUrl1 = "https://alitest-kid.service.example";
    public static final String TEST_UPLOAD_LOG = "https://alitest-logs.service.example";  //上传日志地址


    public static int Environment = 1;


    /**
     * websocket 地址
     */
    public static String SOCKETURL = "wss://gateway.service.example/websocket"; //默认正式地址

    /**
     * 数据访问host
     */
    public static String SOCKET_HOST = "appsync-api.service.example"; //默认正式地址
    public static String SOCKET_KEY = "YOUR_APPSYNC_API_KEY"; //默认正式地址
    public static String UPLOAD_DATA = "https://data-api.service.example/prod/v1/"; //默认正式地址

    /**
     * Read by the URI-only upload overload on each call, so reassigning it changes where later
     * uploads go.
     */
    public static String BaseUrl1 = "https://kid.service.example";
    public static String BaseUrl2 = "https://api.service.example/prod/";
    public static String UPLOAD_LOG = "https://logs.service.example";

    /**
     * The JVM initializes the holder class only on the first call, which gives a lazily built
     * single instance without explicit locking.
     */
    public static NetUtils getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private final static NetUtils instance = new NetUtils();
    }

    /**
     * 处理Observable
     *
     * @param observable
     * @param callback
     * @param type            待转化的类型格式
     * @param interfaceMethod 接口标识方法名
     */
    private void dealObservable(b0<String> observable, MyNetCallBack callback, Type type, String interfaceMethod) {
        // onPreLoad runs on the calling thread before the stream is subscribed, so the callback
        // sees it before any response handling; with a null callback this step is skipped.
        if (callback != null) {
            callback.onPreLoad();
        }
        observable.subscribeOn(j.a.e1.b.b()) // 请求线程
                .observeOn(a.a()) // 回调线程
                .subscribe(new i0<String>() {
                    private c subscription;

                    @Override
                    public void onNext(String value) {
                        // Every emitted body goes to the dispatcher, which decides success or
                        // failure from the body's own fields; onError below is reached only when
                        // the stream itself fails.
                        ResponseDispatch.getInstance().dealResponse(value, type, callback);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // interfaceMethod only labels this log line; callers pass the request
                            // URI. Exceptions thrown while reporting the error are caught and
                            // logged rather than propagated into the stream.
                            l0.c(new Object[]{"接口名称" + interfaceMethod, e});
                            NetError error = new NetError();
                            error.setMessage("系统错误");
                            callback.onError(error);
                        } catch (Exception e2) {
                            l0.c(e2);
                        }
                    }

                    @Override
                    public void onSubscribe(c d) {
                        subscription = d;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private b0<String> getObservable(int type, String baseUrl, String uri, Map<String, Object> params) {
        l0.b(new Object[]{"调用方法" + type, "地址" + baseUrl + uri, "参数" + new f_2().a(params)});
        // Type 1 goes to get; any other value posts a form, so both 2 and 0 end up in postForm.
        if (type == GET) {
            return get(baseUrl, uri, params);
        } else {
            return postForm(baseUrl, uri, params);
        }
    }

    private b0<String> getPostJsonObservable(String baseUrl, String uri, Map<String, Object> params) {
        l0.b(new Object[]{"调用方法post", "地址" + baseUrl + uri, "参数" + new f_2().a(params)});
        return postJson(baseUrl, uri, params);
    }

    /**
     * Always targets the current BaseUrl1; the file travels with the params through postJson.
     */
    private b0<String> upload(String uri, File file, Map<String, Object> params) {

        return postJson(BaseUrl1, uri, params, file);

    }

    /**
     * Entry point for GET or form-POST requests; the wildcard map is cast unchecked to Map<String,
     * Object>, and the URI also serves as the error-log label.
     */
    public <T> void request(int type, String baseUrl, String uri, Map<String, ?> params, MyNetCallBack<T> callback, Type
            typeClazz) {
        b0<String> observable = getObservable(type, baseUrl, uri, (Map<String, Object>) params);
        dealObservable(observable, callback, typeClazz, uri);
    }

    public void requestPostJson(String baseUrl, String uri, Map<String, ?> params, MyNetCallBack callback, Type
            typeClazz) {
        b0<String> observable = getPostJsonObservable(baseUrl, uri, (Map<String, Object>) params);
        dealObservable(observable, callback, typeClazz, uri);
    }

    /**
     * Uploads to BaseUrl1; the overload further down takes an explicit base address instead.
     */
    public void uploadFile(String uri, File file, Map<String, ?> params, MyNetCallBack callback, Type
            typeClazz) {
        b0<String> observable = upload(uri, file, (Map<String, Object>) params);
        dealObservable(observable, callback, typeClazz, uri);
    }

    /**
     * Same as the URI-only upload, but with a base address chosen by the caller.
     */
    private b0<String> upload(String baseUrl, String uri, File headImgPathFile, Map<String, Object> params) {
        return postJson(baseUrl, uri, params, headImgPathFile);
    }

    public void uploadFile(String baseUrl, String uri, File headImgPathFile, Map<String, ?> params, MyNetCallBack callback, Type
            typeClazz) {
        b0<String> observable = upload(baseUrl, uri, headImgPathFile, (Map<String, Object>) params);
        dealObservable(observable, callback, typeClazz, uri);
    }
}
