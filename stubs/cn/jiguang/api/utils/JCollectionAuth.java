package cn.jiguang.api.utils;

import android.content.Context;

/**
 * Plain stand-in for the push core's privacy consent switch: records what the app sets.
 */
public class JCollectionAuth {
    private static boolean auth;
    private static boolean autoWakeup = true;

    public static void setAuth(Context context, boolean granted) {
        auth = granted;
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
        autoWakeup = enable;
    }
}
