package com.pellatro.Go.adventure.webview.dsBridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.l0;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with the DSBridge protocol that the H5 pages speak through their dsbridge script.
 * <p>
 * Page to native: the page calls {@code _dsbridge.call("namespace.method", argsJson)}, where
 * argsJson is {@code {"data": arg, "_dscbstub": callbackName}}. The call goes to the method of
 * that name on the object added for the namespace, which must be annotated
 * {@link JavascriptInterface} and take (Object) or (Object, CompletionHandler). A synchronous
 * method's return value comes back as {@code {"code":0,"data":value}}; an asynchronous one answers
 * through its CompletionHandler, which calls {@code window[callbackName](value)}.
 * <p>
 * Native to page: {@link #callHandler} calls {@code window._handleMessageFromNative} with the
 * method, a callback id and the JSON array of the arguments; the page answers through
 * {@code _dsb.returnValue}. Calls made before the page has called {@code _dsb.dsinit} wait until
 * it does.
 */
public class DWebView extends WebView {

    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String INNER_NAMESPACE = "_dsb";

    private static boolean isDebug = false;

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Map<Integer, OnReturnValue<Object>> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Native calls waiting for the page to init the bridge; null once it has.
     */
    private List<String> pendingCalls = new ArrayList<>();
    private int callId = 0;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DWebView(Context context) {
        super(context);
        init();
    }

    /**
     * With debugging on, bridge errors are also written to the page's console.
     */
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        isDebug = enabled;
    }

    private void init() {
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return dispatch(methodName, argStr);
            }
        }, BRIDGE_NAME);
        addJavascriptObject(new InnerJavascriptObject(), INNER_NAMESPACE);
    }

    /**
     * Adds object's {@link JavascriptInterface} methods under namespace; null is the root
     * namespace, whose methods the page calls by their bare name.
     */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    /**
     * Asks the page whether it registered a handler named handlerName.
     */
    public void hasJavascriptMethod(String handlerName, OnReturnValue<Boolean> existCallback) {
        callHandler("_hasJavascriptMethod", new Object[]{handlerName},
                value -> existCallback.onValue(Boolean.TRUE.equals(value)));
    }

    @Override
    public void loadUrl(String url) {
        // A new page has to init the bridge again before native calls reach it.
        if (url != null && !url.startsWith("javascript:")) {
            runOnMain(() -> pendingCalls = new ArrayList<>());
        }
        super.loadUrl(url);
    }

    private void callHandler(String method, Object[] args, OnReturnValue<Object> handler) {
        runOnMain(() -> {
            int id = callId++;
            if (handler != null) {
                handlerMap.put(id, handler);
            }
            String call;
            try {
                JSONObject info = new JSONObject();
                info.put("method", method);
                info.put("callbackId", id);
                info.put("data", new JSONArray(args == null ? new Object[0] : args).toString());
                call = info.toString();
            } catch (JSONException e) {
                handlerMap.remove(id);
                reportError("callHandler " + method + ": " + e.getMessage());
                return;
            }
            if (pendingCalls != null) {
                pendingCalls.add(call);
            } else {
                sendCall(call);
            }
        });
    }

    private void sendCall(String call) {
        evaluateJavascript("window._handleMessageFromNative(" + call + ");");
    }

    /**
     * Runs a page call on the Java method it names; answers as the page's bridge script expects.
     */
    private String dispatch(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            int dot = methodName.lastIndexOf('.');
            String namespace = dot < 0 ? "" : methodName.substring(0, dot);
            String name = methodName.substring(dot + 1);
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                reportError("no object for the namespace of " + methodName);
                return ret.toString();
            }
            JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
            Object data = args.opt("data");
            if (data == JSONObject.NULL) {
                data = null;
            }
            String callback = args.optString("_dscbstub", null);

            Method method = findMethod(target.getClass(), name, Object.class, CompletionHandler.class);
            boolean async = method != null;
            if (!async) {
                method = findMethod(target.getClass(), name, Object.class);
            }
            if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
                reportError("no @JavascriptInterface method " + methodName);
                return ret.toString();
            }
            method.setAccessible(true);
            if (async) {
                method.invoke(target, data, new PageCompletionHandler(callback));
                ret.put("code", 0);
            } else {
                Object value = method.invoke(target, data);
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
            }
        } catch (Exception e) {
            l0.c("DWebView call " + methodName + " failed", e);
            reportError("call " + methodName + " failed: " + e);
        }
        return ret.toString();
    }

    private static Method findMethod(Class<?> type, String name, Class<?>... parameterTypes) {
        try {
            return type.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void evaluateJavascript(String script) {
        runOnMain(() -> super.loadUrl("javascript:" + script));
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private void reportError(String message) {
        l0.c("DWebView: " + message);
        if (isDebug) {
            evaluateJavascript("console.error(" + JSONObject.quote("DWebView: " + message) + ");");
        }
    }

    /**
     * Answers one asynchronous page call through the callback the page named.
     */
    private class PageCompletionHandler implements CompletionHandler<Object> {

        private final String callback;

        PageCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            send(value, false);
        }

        private void send(Object value, boolean last) {
            if (callback == null) {
                return;
            }
            String data;
            try {
                data = new JSONObject().put("data", value == null ? JSONObject.NULL : value).toString();
            } catch (JSONException e) {
                reportError("complete " + callback + ": " + e.getMessage());
                return;
            }
            String function = "window." + callback;
            String script = "if(" + function + "){" + function + "(" + data + ".data);";
            if (last) {
                script += "delete " + function + ";";
            }
            evaluateJavascript(script + "}");
        }
    }

    /**
     * The bridge's own methods, which the page's bridge script calls under "_dsb".
     */
    private class InnerJavascriptObject {

        /**
         * The page is ready: native calls made so far go out now.
         */
        @JavascriptInterface
        public Object dsinit(Object args) {
            runOnMain(() -> {
                List<String> calls = pendingCalls;
                pendingCalls = null;
                if (calls != null) {
                    for (String call : calls) {
                        sendCall(call);
                    }
                }
            });
            return null;
        }

        /**
         * The page's answer to a native call: {"id": callbackId, "data": value, "complete": bool}.
         */
        @JavascriptInterface
        public Object returnValue(Object args) {
            if (!(args instanceof JSONObject)) {
                return null;
            }
            JSONObject answer = (JSONObject) args;
            int id = answer.optInt("id", -1);
            Object value = answer.opt("data");
            boolean complete = answer.optBoolean("complete", true);
            runOnMain(() -> {
                OnReturnValue<Object> handler = complete ? handlerMap.remove(id) : handlerMap.get(id);
                if (handler != null) {
                    handler.onValue(value == JSONObject.NULL ? null : value);
                }
            });
            return null;
        }
    }
}
