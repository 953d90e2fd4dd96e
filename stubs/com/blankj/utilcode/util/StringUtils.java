// Small replacement for utilcode's StringUtils: members called by the app only (k1 adds the shrunk
// names).
package com.blankj.utilcode.util;

import android.content.res.Resources;
import android.util.Log;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(CharSequence s1, CharSequence s2) {
        if (s1 == s2) return true;
        if (s1 == null || s2 == null || s1.length() != s2.length()) return false;
        if (s1 instanceof String && s2 instanceof String) return s1.equals(s2);
        for (int i = 0; i < s1.length(); i++) {
            if (s1.charAt(i) != s2.charAt(i)) return false;
        }
        return true;
    }

    /** The string resource id; its number as text when there is no such resource. */
    public static String getString(int id) {
        try {
            return Utils.getApp().getResources().getString(id);
        } catch (Resources.NotFoundException e) {
            Log.e("StringUtils", "no string resource " + id, e);
            return String.valueOf(id);
        }
    }
}
