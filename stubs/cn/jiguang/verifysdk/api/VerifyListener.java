package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

/**
 * Plain stand-in for the one-tap sign-in service's login callback: code 6000 carries a login token
 * in content.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
