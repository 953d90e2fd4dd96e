/*
 * Reports analytics events to the backend. The track overloads all turn their input into a
 * JSONObject and end in track(String, JSONObject), which adds device, app and user fields from
 * addPublicParam and then posts through uploadTrack. trackForNet uses a separate endpoint and
 * sends only the caller's map. uploadIdentify keeps a JSON snapshot of the last user in SPUtils
 * under USERKEY, and userEqual compares the current user against it, so repeated calls with an
 * unchanged profile do nothing.
 */
package com.pellatro.Go.adventure.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pellatro.Go.adventure.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackManager {
    /**
     * Preference key for the JSON snapshot of the user last seen by uploadIdentify.
     */
    private static String USERKEY = "userkey";

    /**
     * 统一添加的参数
     *
     * @param jsonObject
     */
    private static void addPublicParam(JSONObject jsonObject) {
        // Writes into the caller's object. If one put throws, the fields after it are skipped; the
        // exception is printed and the event is still sent.
        try {
            jsonObject.put("userId", UserManager.getInstance().getId());
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("version", AppUtils.getAppVersionName());
            jsonObject.put("manufacturer", DeviceUtils.getManufacturer());
            jsonObject.put("deviceModel", DeviceUtils.getModel());
            jsonObject.put("system", "Android");
            jsonObject.put("systemVersion", DeviceUtils.l());
            jsonObject.put("operator", NetworkUtils.getNetworkOperatorName());
            jsonObject.put("netType", NetworkUtils.getNetworkType());
            jsonObject.put("deviceId", DeviceUtils.m());
            jsonObject.put("userType",UserManager.getInstance().getUserType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 埋点 记录编辑宝宝资料的结果
     *
     * @param isSuccess  是否保存成功
     */
    public static void saveUserInfo(boolean isSuccess, String errorInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The error detail is added only for a failed save.
            jsonObject.put("保存是否成功", isSuccess ? "是" : "否");
            if (!isSuccess) {
                jsonObject.put("save_result", errorInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("eidt_baby_info_save", jsonObject);
    }

    public static void track(String name) {
        track(name, new JSONObject());
    }

    /**
     * Sends through the event endpoint, so none of the public parameters are attached.
     */
    public static void trackForNet(String name, String productId) {
        Map<String, String> param = new HashMap<>();
        param.put("ProductId", productId);
        trackForNet(name, param);
    }


    /**
     * Acts only when a user is stored and differs from the snapshot. It then overwrites the
     * snapshot with the current user, so the next call with the same profile returns early.
     */
    public static void uploadIdentify() {
        Map<String, String> param = new HashMap<>();
        UserBean user = UserManager.getInstance().getUser();
        if (user != null && !userEqual(user)) {
            LogUtils.b("上传用户标识");
            param.put("name", user.getName());
            param.put("gender", user.getGender() == 1 ? "男" : "女");
            param.put("birthday", user.getBirthday());
            param.put("avatar", user.getIcon());
            param.put("mobile", user.getPhone());
            param.put("hardwareType", DeviceUtils.isTablet() ? "pad" : "phone");
            String userId = String.valueOf(user.getId());
            SPUtils.getInstance().put(USERKEY, GsonUtils.toJson(user));
        }

    }

    /**
     * Returns false when no snapshot decodes, and otherwise compares id, gender, birthday, name,
     * icon and phone. StringUtils.equals counts two nulls as equal.
     */
    private static boolean userEqual(UserBean user) {
        String oldUserStr = SPUtils.getInstance().getString(USERKEY);
        UserBean oldUser = GsonUtils.fromJson(oldUserStr, UserBean.class);
        if (oldUser == null) {
            return false;
        }
        if (oldUser.getId() != user.getId()) {
            return false;
        }
        if (oldUser.getGender() != user.getGender()) {
            return false;
        }
        if (!StringUtils.equals(oldUser.getBirthday(),user.getBirthday())) {
            return false;
        }
        if (!StringUtils.equals(oldUser.getName(),user.getName())){
            return false;
        }
        if (!StringUtils.equals(oldUser.getIcon(),user.getIcon())){
            return false;
        }
        if (!StringUtils.equals(oldUser.getPhone(),user.getPhone())){
            return false;
        }
        return true;

    }

    /**
     * If the put throws, nothing is tracked at all.
     */
    public static void track(String name, String key, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, value);
            track(name, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts {"name", "body"} to the event path on BaseUrl1; the callbacks only defer to
     * MyNetCallBack's defaults.
     */
    public static void trackForNet(String name, Map<String, String> data) {
        Map param = new HashMap<String, Object>();
        param.put("name", name);
        param.put("body", data);
        NetUtils.getInstance().requestPostJson(NetUtils.BaseUrl1, "/api/web/app/event", param, new MyNetCallBack<String>() {
            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }

            @Override
            public void onExcute(String data) {
                super.onExcute(data);
            }

            @Override
            public void onPreLoad() {

            }
        }, String.class);
    }

    public static void track(String name, Map param) {
        // The map is serialised with Gson and then parsed back into a JSONObject by the String
        // overload.
        track(name, GsonUtils.toJson(param));
    }

    public static void track(String name, String json) {
        try {
            // Malformed JSON drops the event; only the stack trace is printed.
            JSONObject data = new JSONObject(json);
            track(name, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入公共参数后上报埋点
     *
     * @param name
     * @param jsonObject
     */
    public static void track(String name, JSONObject jsonObject) {
        // Logs before the public parameters are added, so the log shows only the caller's fields.
        LogUtils.b("eventName====" + name, "Param====" + jsonObject.toString());
        addPublicParam(jsonObject);
        // Platform defaults to 1. A caller-supplied integer "platform" overrides it, and a
        // non-integer value leaves 1. The field also stays inside trackData.
        int platform = 1;
        if (jsonObject.has("platform")) {
            try {
                platform = jsonObject.getInt("platform");
            } catch (JSONException e) {
            }
        }
        uploadTrack(name, jsonObject, platform);
    }

    /**
     * trackData is sent as a JSON string rather than a nested object, next to uid (-1 when logged
     * out), the event name and the platform, to the UPLOAD_LOG host.
     */
    private static void uploadTrack(String name, JSONObject jsonObject, int platform) {
        Map map = new HashMap<String, Object>();
        map.put("uid", UserManager.getInstance().getId());
        map.put("eventName", name);
        map.put("trackData", jsonObject.toString());
        map.put("platform", platform);
        NetUtils.getInstance().requestPostJson(NetUtils.UPLOAD_LOG, "/api/applog/web/upload/appEvent", map, new MyNetCallBack<String>() {
            @Override
            public boolean onError(NetError error) {
                return super.onError(error);
            }

            @Override
            public void onExcute(String data) {
                super.onExcute(data);
            }

            @Override
            public void onPreLoad() {

            }
        }, String.class);
    }

}
