// Small replacement for utilcode's size helpers, under the shrunk name v the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;

public class v {
    /** dp2px, rounded. */
    public static int a(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** view2Bitmap (as g0.a(View)). */
    public static Bitmap a(View view) {
        return g0.a(view);
    }
}
