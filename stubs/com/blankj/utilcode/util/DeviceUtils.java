// Small replacement for utilcode's DeviceUtils: members called by the app only (y adds the ones the
// app calls under shrunk names).
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtils {
    private static final String PREFS = "utilcode_device";
    private static final String KEY_UDID = "KEY_UDID";

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        String model = Build.MODEL;
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }

    /** The system version name, e.g. "11". */
    public static String l() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A stable id of this install on this device: derived from ANDROID_ID when the device has a
     * usable one, else a random UUID; kept in private preferences so it never changes.
     */
    public static String m() {
        SharedPreferences prefs = Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UDID, null);
        if (id != null) return id;
        String androidId = Settings.Secure.getString(Utils.getApp().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty() && !"9774d56d682e549c".equals(androidId)) {
            id = "2" + UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                    .toString().replace("-", "");
        } else {
            id = "9" + UUID.randomUUID().toString().replace("-", "");
        }
        prefs.edit().putString(KEY_UDID, id).apply();
        return id;
    }

    /** True on a large or bigger screen. */
    public static boolean isTablet() {
        return (Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
