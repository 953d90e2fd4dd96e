package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the chat service's profile store, in process: profiles by user id.
 */
public class EMUserInfoManager {
    private final EMClient client;
    private final Map<String, EMUserInfo> profiles = new HashMap<>();

    EMUserInfoManager(EMClient client) {
        this.client = client;
    }

    /**
     * Stores info as the signed-in user's profile (whatever user id it names) and answers with the
     * stored fields as JSON.
     */
    public void updateOwnInfo(EMUserInfo info, EMValueCallBack<String> callback) {
        String json;
        try {
            String user = client.checkLoggedIn();
            EMUserInfo own = new EMUserInfo();
            own.setUserId(user);
            own.setNickName(info.getNickName());
            synchronized (this) {
                profiles.put(user, own);
            }
            json = new JSONObject().put("nickName", own.getNickName()).toString();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
            return;
        } catch (JSONException e) {
            callback.onError(EMClient.GENERAL_ERROR, e.getMessage());
            return;
        }
        callback.onSuccess(json);
    }
}
