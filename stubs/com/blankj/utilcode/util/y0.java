// Small replacement for utilcode's ResourceUtils, under the shrunk name y0 the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class y0 {
    /** getDrawable of a drawable or colour resource. */
    public static Drawable a(int id) {
        return ContextCompat.getDrawable(Utils.getApp(), id);
    }
}
