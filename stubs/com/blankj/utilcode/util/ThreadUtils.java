// Small replacement for utilcode's ThreadUtils over a main-looper Handler: members called by the app
// only (v1 adds the shrunk names).
package com.blankj.utilcode.util;

public class ThreadUtils {
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        Utils.runOnUiThreadDelayed(runnable, delayMillis);
    }
}
