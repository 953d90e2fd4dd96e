// Small replacement for utilcode's ActivityUtils.getTopActivity, under the shrunk name a the app
// calls: members called by the app only.
package com.blankj.utilcode.util;

import android.app.Activity;

public class a {
    /** The top live activity of the app, or null. */
    public static Activity f() {
        return Utils.topActivity();
    }
}
