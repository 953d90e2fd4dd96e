/*
 * Routes GET and POST calls to a requester and returns its b0<String> unchanged. The GET overloads
 * use either a caller-supplied BaseRequester or the one from HttpSettings. The route-less forms
 * fill doGet's first argument from getBaseUrl. The POST and upload methods always go through
 * HttpRequester.get(), so the HttpSettings requester has no effect on them.
 */
package org.cocos2dx.javascript.network;

import j.a.b0;

import java.io.File;
import java.util.Map;

import org.cocos2dx.javascript.network.http.HttpSettings;
import org.cocos2dx.javascript.network.http.request.HttpRequester;

public class BaseNetService {

    /**
     * get服务调用
     *
     * @param requester
     * @param uri
     * @param params
     * @return 结果类型为String
     */
    public b0<String> get(BaseRequester requester, String uri, Map<String, Object> params) {
        // Route-less form: the base URL comes from the overridable getBaseUrl, so a subclass can
        // redirect only these calls.
        return requester.doGet(getBaseUrl(), uri, params);
    }


    /**
     * 采用默认配置的requester，get服务调用
     *
     * @param uri
     * @param params
     * @return 结果类型为String
     */
    public b0<String> get(String uri, Map<String, Object> params) {
        return get(HttpSettings.getInstance().getRequester(), uri, params);
    }

    /**
     * 采用默认配置的requester，get服务调用
     *
     * @param uri
     * @param params
     * @return 结果类型为String
     */
    public b0<String> get(String route, String uri, Map<String, Object> params) {
        return get(HttpSettings.getInstance().getRequester(), route, uri, params);
    }

    /**
     * 指定请求对象requester，get服务调用
     *
     * @param uri
     * @param params
     * @return 结果类型为String
     */
    public b0<String> get(BaseRequester requester, String route, String uri, Map<String, Object> params) {
        // Here the route takes the place of the base URL as doGet's first argument.
        return requester.doGet(route, uri, params);
    }


    /**
     * requester，post表单提交
     * @param route
     * @param uri
     * @param params
     * @return
     */
    public b0<String> postForm(String route, String uri, Map<String, Object> params) {
        return HttpRequester.get().doPostForm(route, uri, params);
    }




    public b0<String> postJson(String route, String uri, Map<String, Object> params) {
        return HttpRequester.get().doPostJson(route, uri, params);
    }

    /**
     * Adding a File switches this overload to the single-file upLoad call instead of doPostJson.
     */
    public b0<String> postJson(String route, String uri, Map<String, Object> params,File file) {
        return HttpRequester.get().upLoad(route, uri, params,file);
    }

    protected String getBaseUrl() {
        return HttpSettings.getInstance().getBaseUrl();
    }
}
