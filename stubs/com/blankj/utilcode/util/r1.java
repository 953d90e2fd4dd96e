// Small replacement for utilcode's Utils, under the shrunk name r1 the app calls: members called by
// the app only.
package com.blankj.utilcode.util;

import android.app.Application;

public class r1 extends Utils {
    /** The running Application (Utils.getApp). */
    public static Application a() {
        return getApp();
    }
}
