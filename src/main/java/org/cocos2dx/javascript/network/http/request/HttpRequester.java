/*
 * Sends the network layer's HTTP requests through one shared OkHttp client, built lazily from
 * HttpSettings' interceptors and dropped by reset() so the next request builds it again. Every
 * public call resolves its address with join(), builds a Request for its body kind (query, form,
 * JSON or multipart) and hands it to execute(). execute() defers the blocking call until
 * subscription, logs the body when HttpSettings asks, and turns a non-2xx status into an
 * IOException.
 */
package org.cocos2dx.javascript.network.http.request;

import com.blankj.utilcode.util.l0;

import org.cocos2dx.javascript.network.BaseRequester;
import org.cocos2dx.javascript.network.http.HttpSettings;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import h.g.d.f_2;
import io.reactivex.Observable;
import j.a.b0;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The requester over OkHttp. Each call gives an observable of the answer's body, sent when it is
 * subscribed; an HTTP error status or a failed connection ends it with an error.
 */
public class HttpRequester implements BaseRequester {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient client;

    private static class InstanceHolder {
        private static final HttpRequester instance = new HttpRequester();
    }

    public static HttpRequester get() {
        return InstanceHolder.instance;
    }

    /**
     * Synchronized with client(), so a reset cannot land while a client is being built; calls
     * already created keep the old client.
     */
    public synchronized void reset() {
        client = null;
    }

    /**
     * Builds the client on first use after a reset: 15 s to connect, 30 s to read, and the
     * settings' interceptors added in list order, so earlier ones see the request first.
     */
    private synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS);
            for (Interceptor interceptor : HttpSettings.getInstance().getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Joins a base and a path with exactly one "/" between them.
     */
    private static String join(String baseUrl, String url) {
        // A null base or an absolute address returns url untouched; url itself must not be null
        // when a base is set.
        if (baseUrl == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        boolean slashEnd = baseUrl.endsWith("/");
        boolean slashStart = url.startsWith("/");
        if (slashEnd && slashStart) {
            return baseUrl + url.substring(1);
        }
        return slashEnd || slashStart ? baseUrl + url : baseUrl + "/" + url;
    }

    private b0<String> execute(Request request) {
        return b0.wrap(Observable.fromCallable(() -> {
            // try-with-resources closes the response once the body is read; the body is read and
            // logged before the status check, so a failing answer is logged too.
            try (Response response = client().newCall(request).execute()) {
                String body = response.body() == null ? "" : response.body().string();
                if (HttpSettings.getInstance().isShowLog()) {
                    l0.b(request.url(), body);
                }
                // Any status outside 200-299 becomes an IOException, which fromCallable delivers
                // as the observable's error instead of a value.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + request.url());
                }
                return body;
            }
        }));
    }

    @Override
    public b0<String> doGet(String url, Map<String, Object> paramsMap) {
        return doGet(HttpSettings.getInstance().getBaseUrl(), url, paramsMap);
    }

    @Override
    public b0<String> doGet(String baseUrl, String url, Map<String, Object> paramsMap) {
        // HttpUrl.get throws IllegalArgumentException for an address it cannot parse, at call time
        // rather than on subscription. Each value goes through String.valueOf, so {page=2} adds
        // ?page=2 and a null value becomes the text "null".
        HttpUrl.Builder httpUrl = HttpUrl.get(join(baseUrl, url)).newBuilder();
        if (paramsMap != null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return execute(new Request.Builder().url(httpUrl.build()).get().build());
    }

    @Override
    public b0<String> doPostForm(String baseUrl, String url, Map<String, Object> paramsMap) {
        FormBody.Builder form = new FormBody.Builder();
        if (paramsMap != null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return execute(new Request.Builder().url(join(baseUrl, url)).post(form.build()).build());
    }

    @Override
    public b0<String> doPostForm(String url, Map<String, Object> paramsMap) {
        return doPostForm(HttpSettings.getInstance().getBaseUrl(), url, paramsMap);
    }

    @Override
    public b0<String> doPostJson(String url, Object json) {
        return doPostJson(HttpSettings.getInstance().getBaseUrl(), url, json);
    }

    @Override
    public b0<String> doPostJson(String route, String url, Object json) {
        // A String is taken as JSON already written, and any other object goes through f_2's a()
        // first; both are sent as UTF-8 JSON.
        String body = json instanceof String ? (String) json : new f_2().a(json);
        return execute(new Request.Builder().url(join(route, url))
                .post(RequestBody.create(JSON, body)).build());
    }

    @Override
    public b0<String> upLoad(String route, String url, Map<String, Object> paramsMap, File file) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                multipart.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // The file part is always named "file" and typed as raw bytes; file must not be null, and
        // its contents are read only when the body is written out.
        multipart.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return execute(new Request.Builder().url(join(route, url)).post(multipart.build()).build());
    }

    @Override
    public b0<String> upLoadPictureAndText(String route, String url, Map<String, RequestBody> paramsMap,
                                           List<MultipartBody.Part> parts) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (Map.Entry<String, RequestBody> entry : paramsMap.entrySet()) {
                // Each prepared body becomes a field with no file name; the ready-made parts come
                // after all the fields, in list order.
                multipart.addFormDataPart(entry.getKey(), null, entry.getValue());
            }
        }
        if (parts != null) {
            for (MultipartBody.Part part : parts) {
                multipart.addPart(part);
            }
        }
        return execute(new Request.Builder().url(join(route, url)).post(multipart.build()).build());
    }
}
