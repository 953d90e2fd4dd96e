package com.pellatro.Go.adventure;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Calls from the native screens into the game. Each one runs a function of the game's native
 * bridge object with its arguments as JSON string literals.
 */
public class CallCocos {
    private static final String BRIDGE = "window.NativeBridge";

    private static void call(String method, String... args) {
        StringBuilder script = new StringBuilder(BRIDGE).append('.').append(method).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            script.append(JSONObject.quote(args[i]));
        }
        Cocos2dxJavascriptJavaBridge.evalString(script.append(')').toString());
    }

    //关闭游戏
    public static void finish() {
        call("finish");
    }

    //回到游戏
    public static void showGame() {
        call("showGame");
    }

    //打开游戏场景
    public static void showScene(String json) {
        call("showScene", json);
    }

    //启动游戏并进入场景
    public static void startCocos(String scene) {
        call("startCocos", scene);
    }

    //下一步
    public static void goNext() {
        call("goNext");
    }

    public static void setEnvironment(String env) {
        call("setEnvironment", env);
    }

    //把数据交给游戏里的服务方法, 如 "ParentService.getQuizData"
    public static void transData(String function, String data) {
        Cocos2dxJavascriptJavaBridge.evalString(function + "(" + JSONObject.quote(data) + ")");
    }

    public static void doTraining() {
        call("doTraining");
    }

    public static void videoBack() {
        call("videoBack");
    }

    public static void videoComplete(String key) {
        call("videoComplete", key);
    }
}
