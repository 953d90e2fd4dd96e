/*
 * Collects static entry points that take plain or Base64-encoded strings, decode them with
 * Base64Util.decodeUTF8 where needed, and turn them into native actions. These actions are
 * LightRouter navigation, Message objects passed to c.f().c, TrackManager events, CrashReport
 * calls, environment switches and a log upload through NetUtils. The only state in the class is
 * KEY_LAST_COCOS_LOG, which postException uses to skip repeats. setCocosVersion and postException
 * use the same key_cocos_version key with c1. Results go back as strings, ints or booleans, with
 * getLoginData's result Base64-encoded.
 */
package com.pellatro.Go.adventure;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Message;
import android.os.Process;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.f0;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.l0;
import com.blankj.utilcode.util.o0;
import com.blankj.utilcode.util.r1;
import com.blankj.utilcode.util.v0;
import com.blankj.utilcode.util.v1;
import com.pellatro.Go.adventure.audio.AudioManager;
import com.pellatro.Go.adventure.bean.AdventureBean;
import com.pellatro.Go.adventure.bean.EmptyBean;
import com.pellatro.Go.adventure.bean.HomeworkBean;
import com.pellatro.Go.adventure.bean.UserBean;
import com.pellatro.Go.adventure.bean.ZuotiBean;
import com.pellatro.Go.adventure.bean.event.ClickEvent;
import com.pellatro.Go.adventure.constant.MessageConstants;
import com.pellatro.Go.adventure.event.ClickEventDispatcher;
import com.pellatro.Go.adventure.router.LightRouter;
import com.pellatro.Go.adventure.ui.activity.CollegeActivity;
import com.pellatro.Go.adventure.utils.Base64Util;
import com.pellatro.Go.adventure.utils.TrackManager;
import com.pellatro.Go.adventure.utils.UserManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.CookieManager;

import h.a.a.a.f.a;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.network.EnvironmentManager;
import org.cocos2dx.javascript.network.MyNetCallBack;
import org.cocos2dx.javascript.network.NetEnvBean;
import org.cocos2dx.javascript.network.NetUtils;
import org.cocos2dx.javascript.network.http.NetError;
import org.greenrobot.eventbus.c;
import org.json.JSONException;
import org.json.JSONObject;

public class jsBridge {
    /**
     * Holds the error text of the last call that passed the repeat check; it is static, so every
     * caller shares it.
     */
    private static String KEY_LAST_COCOS_LOG = "";

    public static void Toast(String message) {
        ToastUtils.d("cocos调用toast：" + message);
    }

    public static String getActivityId() {
        return Global.activityId;
    }

    /**
     * The Base64 payload is decoded once for the log and again for f0.a with ClickEvent.class; the
     * resulting ClickEvent goes to ClickEventDispatcher.dispatch.
     */
    public static void callNative(String data) {
        l0.b("callNative" + Base64Util.decodeUTF8(data));
        ClickEvent clickEvent = f0.a(Base64Util.decodeUTF8(data), ClickEvent.class);
        ClickEventDispatcher.dispatch(clickEvent);
    }

    /**
     * After tracking and routing to /app/home, a Runnable calling System.exit(0) is passed to v1.a
     * with 100. System.exit ends the whole process, not just one screen.
     */
    public static void closeGame() {
        TrackManager.track("cocos点击关闭");
        l0.b("cocos点击关闭");
        a.f().a("/app/home").navigation();
        v1.a(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 100);
    }

    /**
     * The decoded name is passed to c1 under key_cocos_version, the same key postException uses
     * for its cocosVersion field.
     */
    public static void setCocosVersion(String versionName) {
        versionName = Base64Util.decodeUTF8(versionName);
        l0.b("versionName" + versionName);
        c1.c().b("key_cocos_version", versionName);
    }

    /**
     * Uses the same route as newPlvVideoPlayer; isClass false here and true there is what
     * separates the two entry points in the map.
     */
    public static void plvVideoPlayer(String vid, String videoUrl, boolean isPlayVid, boolean isJumpPlayer) {
        l0.b("进程名称" + v0.b());
        Map<String, Object> map = new HashMap<>();
        map.put("vid", vid);
        map.put("url", videoUrl);
        map.put("isPlayVid", isPlayVid);
        map.put("isJumpPlayer", isJumpPlayer);
        map.put("isClass", false);
        LightRouter.navigation("/app/video/audio_class", map);
    }

    /**
     * data is used as given, not Base64-decoded. The (boolean) cast unboxes, so a missing or null
     * isJumpPlayer throws NullPointerException before navigation.
     */
    public static void newPlvVideoPlayer(String data) {
        l0.b("data", data);
        Map map = f0.a(data, Map.class);
        boolean isJumpPlayer = (boolean) map.get("isJumpPlayer");
        map.put("isClass", true);
        LightRouter.navigation("/app/video/audio_class", map);
    }

    /**
     * 退出登陆
     */
    public static void tokenExpired() {
        // Activities are finished before /app/other_login is requested, and the user data is
        // cleared only after that request.
        ToastUtils.d("用户登录信息失效");
        com.pellatro.Go.adventure.utils.ActivityManager.getInstance().finishAllActivity();
        LightRouter.navigation("/app/other_login");
        UserManager.getInstance().clear();
    }

    public static void setCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);

    }

    public static String getCookie() {
        return "test-cookies";
    }

    /**
     * Malformed JSON, or a missing token or uid key, throws JSONException, which is printed and
     * not rethrown.
     */
    public static void setLoginData(String cocosData) {
        try {
            JSONObject data = new JSONObject(Base64Util.decodeUTF8(cocosData));
            data.getString("token");
            data.getString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static String getLoginData() {
        UserBean userBean = UserManager.getInstance().getUser();
        // The nickname is blanked through setWechatNickName before f0.a, so the returned Base64
        // JSON carries it empty.
        userBean.setWechatNickName("");
        String userData = f0.a(userBean);
        l0.b("userData", userData);
        return Base64Util.encode(userData);
    }

    /**
     * CrashReport gets the uid before Integer.parseInt runs. A non-numeric uid therefore throws
     * NumberFormatException after that call but before setCocosInfo, notifyUserInfo and the
     * HIDDEN_VISITOR message.
     */
    public static void loginAndLogMethod(String cocos_uid, String cocos_phone, String cocos_psw) {
        l0.b("userId" + cocos_uid, "phoneNum" + cocos_phone);
        CrashReport.setUserId(cocos_uid);
        UserManager.getInstance().setCocosInfo(cocos_phone, cocos_psw, Integer.parseInt(cocos_uid));
        UserManager.getInstance().notifyUserInfo(null);
        Message msg = Message.obtain();
        msg.what = MessageConstants.HIDDEN_VISITOR;
        c.f().c(msg);

    }


    public static int getEnvType() {
        return EnvironmentManager.getEnv();
    }


    public static void changeEnvironment(int env) {
        l0.b("cocos调用切换环境" + env);
        EnvironmentManager.changeEnvironment(env);
    }

    /**
     * Same as changeEnvironment, without the log call.
     */
    public static void changeEnvironment1(int env) {
        EnvironmentManager.changeEnvironment(env);
    }


    /**
     * The landscape and title flags start as false and true and change only when isLandscape is
     * present. The caller's other keys stay in params and travel to the route along with the four
     * added here.
     */
    public static void showWebview(String cocosData) {
        l0.b("showWebview", Base64Util.decodeUTF8(cocosData));
        Map<String, Object> params = f0.a(Base64Util.decodeUTF8(cocosData), new h.g.d.b0.a<Map<String, Object>>() {
        }.getType());


        boolean isLandscape = false;
        boolean showTitle = true;
        String url = (String) params.get("url");
        // The key is read as spelled, refrensh, and forwarded as cocosRefresh.
        String refresh = (String) params.get("refrensh");
        // The key's presence alone hides the title: {"url":"u","isLandscape":false} gives
        // isLandscape false and showTitle false, so it goes to /app/webview with showTitle false.
        if (params.containsKey("isLandscape")) {
            isLandscape = (boolean) params.get("isLandscape");
            showTitle = false;
        }

        params.put("url", url);
        params.put("isLandscape", isLandscape);
        params.put("showTitle", showTitle);
        params.put("fromCocos", true);//从cocos来
        params.put("cocosRefresh", refresh);//是否需要刷新
        if (isLandscape) {
            LightRouter.navigation("/app/webview/land", params);
        } else {
            LightRouter.navigation("/app/webview", params);
        }
    }

    public static String getEnterType() {
        String cocosType = c1.c().a("getEnterType", "home");
        l0.b("cocos调用进入type" + cocosType);
        return cocosType;
    }

    /**
     * Only the three listed urlname values produce a Message; any other value is just logged. Each
     * case passes data to f0.a with a List of its own bean type and tags the Message with its own
     * what code, so receivers tell the payloads apart by what.
     */
    public static void parentsCenterCallBack(String urlname, String data) {
        l0.b("获取到统计数据 ", "urlname=" + urlname, "data=" + data);
        switch (urlname) {
            case "ParentService.getAdvTestData":
                Message msg = Message.obtain();
                msg.what = MessageConstants.GET_HOMEWORK_DATA;
                msg.obj = f0.a(data, new h.g.d.b0.a<List<HomeworkBean>>() {
                }.getType());
                c.f().c(msg);
                break;
            case "ParentService.getQuizData":
                Message zuotimsg = Message.obtain();
                zuotimsg.what = MessageConstants.GET_ZUOTI_DATA;
                zuotimsg.obj = f0.a(data, new h.g.d.b0.a<List<ZuotiBean>>() {
                }.getType());
                c.f().c(zuotimsg);
                break;
            case "ParentService.reComAdventureData":
                Message msgreComAdventureData = Message.obtain();
                msgreComAdventureData.what = MessageConstants.GET_ADVENTURE_DATA;
                msgreComAdventureData.obj = f0.a(data, new h.g.d.b0.a<List<AdventureBean>>() {
                }.getType());
                c.f().c(msgreComAdventureData);
                break;
        }
    }


    public static boolean hotUpadte() {
        return false;
    }

    public static String getVersion() {
        return d_2.p();
    }

    public static void exitApp() {
        l0.b("调用退出app");
        ActivityManager activityManager = (ActivityManager) r1.a().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // Other processes from getRunningAppProcesses are killed inside the loop and the own pid
        // only afterwards. Killing the own pid stops this code and would leave any later entries
        // running.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // kill all, except ourself
            if (appProcess.pid != Process.myPid()) {
                Process.killProcess(appProcess.pid);
            }
        }
        // kill itself
        Process.killProcess(Process.myPid());

    }

    public static void homeAleartShow(String cocos_phone) {
        l0.b("进入首页");
        // The Message carries only what HOME_POP and no obj.
        Message msg = Message.obtain();
        msg.what = MessageConstants.HOME_POP;
        c.f().c(msg);
    }

    public static boolean isNetWork() {
        return o0.t();
    }

    public static void jumpController(String name) {
        // Names other than the three cases do nothing; the first two cases only track an event.
        switch (name) {
            case "IQDParentsCenterViewController":
                TrackManager.track("parent_btn_clicked");
                break;
            case "IQDCourseCenterViewController":
                TrackManager.track("点击选课中心");
                break;
            case "IQClassRoomListViewController":
                TrackManager.track("点击课堂入口");
                // Visitors get the visitor_tip toast and CallCocos.showGame() in place of
                // CollegeActivity. Other users start college.mp3 first, then CollegeActivity opens
                // from the top activity.
                if (UserManager.getInstance().isVisitor()) {
                    ToastUtils.k(R.string.visitor_tip);
                    CallCocos.showGame();
                } else {
                    AudioManager.getInstance().openAssetMusics("college.mp3");
                    CollegeActivity.start(com.pellatro.Go.adventure.utils.ActivityManager.getInstance().getTopActivity());
                }
                break;

        }
    }

    /**
     * Unlike showWebview, url and title are used raw, and no landscape, showTitle or fromCocos
     * flags are added.
     */
    public static void jumpWeb(String url, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("title", title);
        LightRouter.navigation("/app/webview", map);
    }

    public static void zhugeForCoccos(String eventName, String properties) {
        l0.b("zhugeForCoccos", eventName);
        // Only properties is Base64-decoded; eventName is tracked as given.
        TrackManager.track(eventName, Base64Util.decodeUTF8(properties));
    }


    public static void postException(int category, String type, String reason, String error) {
        // Forwards to the full overload with null extras.
        postException(category, type, reason, error, null);
    }

    public static void postException(int category, String type, String reason, final String error, Map<String, String> extras) {
        // Returns without reporting when k1.a matches error against KEY_LAST_COCOS_LOG.
        if (k1.a((CharSequence) KEY_LAST_COCOS_LOG, (CharSequence) error)) {
            return;
        }
        // Set before the report and upload start, so the next call compares against this error
        // whether or not the upload succeeds.
        KEY_LAST_COCOS_LOG = error;
        // The phone number is appended to reason after five dashes only for CrashReport; the
        // uploaded map uses type-reason without it.
        CrashReport.postException(category, type, reason + "-----" + UserManager.getInstance().getPhoneNum(), error, extras);
        Map<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.getInstance().getId());
        map.put("clientTime", System.currentTimeMillis());
        map.put("message", type + "-" + reason);
        map.put("stack", error);
        map.put("cocosVersion", c1.c().a("key_cocos_version", "1.0.0.0"));
        map.put("nativeVersion", d_2.p());
        map.put("platform", "Android");
        // Posted with NetUtils.UPLOAD_LOG and NetEnvBean.class; success and error just defer to
        // MyNetCallBack.
        NetUtils.getInstance().requestPostJson(NetUtils.UPLOAD_LOG, "/api/applog/web/upload/cocos", map, new MyNetCallBack<EmptyBean>() {
            @Override
            public void onExcute(EmptyBean data) {
                super.onExcute(data);

            }

            @Override
            public boolean onError(NetError error) {
                return super.onError(error);

            }

            // background upload, no loading state
            @Override
            public void onPreLoad() {
            }
        }, NetEnvBean.class);
    }


}
