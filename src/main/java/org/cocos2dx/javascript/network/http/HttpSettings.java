/*
 * Keeps the HTTP layer's settings in one shared instance that HttpRequester reads. The base
 * address and the log flag are read on every request, but interceptors only when the client is
 * built, so once a client exists any change to them needs commit() to take effect.
 */
package org.cocos2dx.javascript.network.http;

import org.cocos2dx.javascript.network.BaseRequester;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Settings of the HTTP layer, set up once by InitManager: chain the setters, then commit.
 */
public class HttpSettings {
    private String baseUrl;
    private boolean showLog;
    private boolean useSSL;
    private BaseRequester requester;
    private final List<Interceptor> interceptors = new ArrayList<>();

    /**
     * The holder class loads on the first getInstance() call, so the instance is created once,
     * lazily, under the JVM's class-initialisation locking.
     */
    private static class InstanceHolder {
        private static final HttpSettings instance = new HttpSettings();
    }

    public static HttpSettings getInstance() {
        return InstanceHolder.instance;
    }

    public HttpSettings setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public HttpSettings setShowLog(boolean showLog) {
        this.showLog = showLog;
        return this;
    }

    public HttpSettings setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
        return this;
    }

    public HttpSettings setRequester(BaseRequester requester) {
        this.requester = requester;
        return this;
    }

    public HttpSettings addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Makes the requester build its client again with these settings.
     */
    public void commit() {
        org.cocos2dx.javascript.network.http.request.HttpRequester.get().reset();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public BaseRequester getRequester() {
        return requester;
    }

    public boolean isShowLog() {
        return showLog;
    }

    /**
     * Returns the live list, so an interceptor added through it reaches requests only once the
     * client is next built.
     */
    public List<Interceptor> getInterceptors() {
        return interceptors;
    }
}
