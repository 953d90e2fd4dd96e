// Small replacement for utilcode's ActivityUtils.startActivity(Intent), under the shrunk name h0 the
// app calls: members called by the app only.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class h0 {
    /** Starts intent when some activity can handle it; false (nothing started) otherwise. */
    public static boolean a(Intent intent) {
        if (Utils.getApp().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            Log.e("ActivityUtils", "intent is unavailable");
            return false;
        }
        Utils.startActivity(intent);
        return true;
    }
}
