// Small replacement for utilcode's runOnUiThread helper, under the shrunk name l1 the app calls:
// members called by the app only.
package com.blankj.utilcode.util;

public class l1 {
    /** runOnUiThread: runs now when on the main thread, else posts to it. */
    public static void a(Runnable runnable) {
        Utils.runOnUiThread(runnable);
    }
}
