// Small replacement for utilcode's ThreadUtils, under the shrunk name v1 the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

public class v1 extends ThreadUtils {
    /** runOnUiThread: runs now when on the main thread, else posts to it. */
    public static void a(Runnable runnable) {
        Utils.runOnUiThread(runnable);
    }

    /** runOnUiThreadDelayed. */
    public static void a(Runnable runnable, long delayMillis) {
        runOnUiThreadDelayed(runnable, delayMillis);
    }
}
