package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

/**
 * Plain stand-in for the one-tap sign-in service's pre-login callback.
 */
public interface PreLoginListener {
    void onResult(int code, String content, JSONObject operatorReturn);
}
