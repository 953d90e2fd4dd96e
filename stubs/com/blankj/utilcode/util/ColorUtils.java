// Small replacement for utilcode's ColorUtils: members called by the app only.
package com.blankj.utilcode.util;

import androidx.core.content.ContextCompat;

public class ColorUtils {
    /** The colour value of a colour resource. */
    public static int getColor(int id) {
        return ContextCompat.getColor(Utils.getApp(), id);
    }
}
