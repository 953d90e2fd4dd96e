// Small replacement for utilcode's KeyboardUtils, under the shrunk name j0 the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

import android.app.Activity;

public class j0 extends KeyboardUtils {
    /** hideSoftInput. */
    public static void c(Activity activity) {
        hideSoftInput(activity);
    }
}
