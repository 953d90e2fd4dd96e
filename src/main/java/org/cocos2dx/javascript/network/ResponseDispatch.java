/*
 * Turns a raw response body into a typed callback result. dealResponse first hands the raw text to
 * the callback, passes it through unchanged when String was requested, and otherwise parses JSON
 * and picks one of two envelope styles by which key appears in the text: Status/Message/Data or
 * code/message/result. The matching check method decides success and, for some failure codes,
 * closes all activities, routes to the login page and clears the user. On success the payload is
 * converted to the requested type; rejected envelopes and exceptions end in onError.
 */
package org.cocos2dx.javascript.network;

import android.os.Build;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.l0;
import com.pellatro.Go.adventure.CallCocos;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.utils.ActivityManager;
import com.pellatro.Go.adventure.utils.UserManager;

import java.lang.reflect.Type;

import org.cocos2dx.javascript.network.http.INetCallback;
import org.cocos2dx.javascript.network.http.NetError;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseDispatch {

    public static ResponseDispatch getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        public static ResponseDispatch instance = new ResponseDispatch();
    }

    /**
     * 判断接口是否返回成功
     */
    private boolean isCodeSuccess(JSONObject jsonObject) {
        try {
            // A missing or non-integer code throws JSONException, which is caught below, so the
            // method returns false.
            int code = jsonObject.getInt("code");
            if (code == 200) {
                return true;
            } else if (code == 1014 || code == 1015) {  //跳登录页
                CallCocos.finish();
                ActivityManager.getInstance().finishAllActivity();
                LightRouter.navigation("/app/other_login");
                UserManager.getInstance().clear();
            }
            ToastUtils.d(jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断接口是否返回成功
     */
    private boolean isStatusCodeSuccess(JSONObject jsonObject) {
        try {
            int statusCode = jsonObject.getInt("Status");
            if (statusCode == 0) {
                return true;
            } else if (statusCode == 11) {
                ActivityManager.getInstance().finishAllActivity();
                LightRouter.navigation("/app/other_login");
                UserManager.getInstance().clear();
                CallCocos.finish();
                return false;
            } else if (statusCode == 1006) {
                // 1006 不弹出提示
            } else {
                ToastUtils.d(jsonObject.getString("Message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 解析返回数据，按"Status"或"code"字段判断结果并回调
     *
     * @param result
     * @param type
     * @param <T>
     */
    public <T> void dealResponse(String result, Type type, final INetCallback<T> callback) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            l0.b("请求返回数据TypeName" + type.getTypeName(), result);    //getTypeName需要API 28
        }

        // Runs before any parsing, even for String results; its boolean return value is ignored
        // here.
        callback.onPreExcute(result);

        // A String target skips JSON parsing entirely, so even a non-JSON body is delivered as a
        // success.
        if (type == String.class) {
            callback.onExcute((T) result);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // This is a plain substring test on the raw text, so the Status style wins whenever
            // that key appears anywhere, even if code is also present; a body with neither key
            // gets no further callback.
            if (result.contains("\"Status\"")) {
                if (isStatusCodeSuccess(jsonObject)) {
                    String data = jsonObject.getString("Data");
                    // An empty or literal null payload is replaced by an empty object, so
                    // "Data":null is converted from {} instead of being passed through as null.
                    if (data.isEmpty() || "null".equals(data)) {
                        data = "{}";
                    }
                    Object resultT = f0.a(data, type);
                    callback.onExcute((T) resultT);
                } else {
                    // A rejected envelope yields a NetError with an empty message and code 0; any
                    // toast has already been shown by the check method.
                    callback.onError(new NetError());
                }
                return;
            } else if (result.contains("\"code\"")) {
                if (isCodeSuccess(jsonObject)) {
                    String data = jsonObject.getString("result");
                    if (data.isEmpty() || "null".equals(data)) {
                        data = "{}";
                    }
                    Object resultT = f0.a(data, type);
                    callback.onExcute((T) resultT);
                } else {
                    callback.onError(new NetError());
                }
                return;
            }

        } catch (Exception e) {
            // Reached for malformed JSON, a missing Data or result key, or an exception during
            // conversion.
            l0.c(e);
            NetError error = new NetError();
            error.setMessage("服务出错啦");
            callback.onError(error);
        }
    }
}
