// Small replacement for utilcode's SPUtils over the "spUtils" SharedPreferences file: members called
// by the app only. c1 (its shrunk name) is the same instance and adds the shrunk members.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static final String NAME = "spUtils";

    SPUtils() {
    }

    /** The default store; the very object c1.c() returns. */
    public static SPUtils getInstance() {
        return c1.c();
    }

    SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) editor.commit();
        else editor.apply();
    }

    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, String value, boolean isCommit) {
        save(sp().edit().putString(key, value), isCommit);
    }

    public void put(String key, int value) {
        save(sp().edit().putInt(key, value), false);
    }

    public void put(String key, boolean value) {
        save(sp().edit().putBoolean(key, value), false);
    }

    /** The string under key, or "". */
    public String getString(String key) {
        return sp().getString(key, "");
    }

    /** getBoolean: the boolean under key, or false. */
    public boolean b(String key) {
        return sp().getBoolean(key, false);
    }

    /** remove. */
    public void h(String key) {
        save(sp().edit().remove(key), false);
    }
}
