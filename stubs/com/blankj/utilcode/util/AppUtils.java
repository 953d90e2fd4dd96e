// Small replacement for utilcode's AppUtils: members called by the app only (d_2 adds the ones the
// app calls under shrunk names).
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

public class AppUtils {
    /** Finishes every live activity, then ends the app's process. */
    public static void exitApp() {
        for (Activity activity : Utils.activities()) activity.finish();
        Process.killProcess(Process.myPid());
    }

    /** versionName of the app's own package, or "" when unknown. */
    public static String getAppVersionName() {
        try {
            String name = Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
