// Small replacement for utilcode's LogUtils, under the shrunk name l0 the app calls: members called
// by the app only.
package com.blankj.utilcode.util;

import android.util.Log;

public class l0 extends LogUtils {
    /** d: debug log. */
    public static void b(Object... contents) {
        log(Log.DEBUG, contents);
    }

    /** e: error log. */
    public static void c(Object... contents) {
        log(Log.ERROR, contents);
    }

    /** getConfig. */
    public static Config e() {
        return CONFIG;
    }
}
