package cn.jiguang.api;

import android.content.Context;

/**
 * Plain stand-in for the push core's settings entry: records what the app sets.
 */
public class JCoreInterface {
    private static boolean wakeEnable = true;

    public static void setWakeEnable(Context context, boolean enable) {
        wakeEnable = enable;
    }
}
