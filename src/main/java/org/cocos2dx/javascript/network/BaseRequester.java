package org.cocos2dx.javascript.network;

import j.a.b0;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Every request returns b0<String>. Overloads with a route or baseUrl take the host separately
 * from the path in url.
 */
public interface BaseRequester {
    /**
     * get请求
     *
     * @param url
     * @param paramsMap
     * @return
     */
    b0<String> doGet(String url, Map<String, Object> paramsMap);


    /**
     * get请求
     * @param baseUrl baseUrl
     * @param url
     * @param paramsMap
     * @return
     */
    b0<String> doGet(String baseUrl, String url, Map<String, Object> paramsMap);


    /**
     * post表单请求
     * @param baseUrl baseUrl
     * @param url
     * @param paramsMap
     * @return
     */
    b0<String> doPostForm(String baseUrl,String url, Map<String, Object> paramsMap);

    /**
     * post请求
     *
     * @param url
     * @param paramsMap
     * @return
     */
    b0<String> doPostForm(String url, Map<String, Object> paramsMap);

    /**
     * json post请求
     *
     * @param url
     * @param json
     * @return
     */
    b0<String> doPostJson(String url, Object json);

    /**
     * The body is typed Object here, and BaseNetService passes its params map as this argument.
     */
    b0<String> doPostJson(String route,String url, Object json);
    /**
     * 上传单个文件
     *
     * @param url
     * @param paramsMap
     * @param file
     * @return
     */
    b0<String> upLoad(String route,String url, Map<String, Object> paramsMap, File file);

    /**
     * 上传文字，图片
     * @param route
     * @param url
     * @param paramsMap
     * @param parts
     * @return
     */
    b0<String> upLoadPictureAndText(String route,String url, Map<String, RequestBody> paramsMap, List<MultipartBody.Part> parts);
}
