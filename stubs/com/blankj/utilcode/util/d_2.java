// Small replacement for utilcode's AppUtils, under the shrunk name d (file d_2) the app calls:
// members called by the app only.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

public class d_2 extends AppUtils {
    /** exitApp. */
    public static void a() {
        exitApp();
    }

    /** getAppVersionName. */
    public static String p() {
        return getAppVersionName();
    }

    /** installApp: opens the system installer on the APK at filePath. */
    public static void p(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            Log.e("AppUtils", "installApp: no file at " + filePath);
            return;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = Utils.getApp().getPackageName() + ".utilcode.provider";
            try {
                uri = FileProvider.getUriForFile(Utils.getApp(), authority, file);
            } catch (IllegalArgumentException e) { // no provider declared under that authority
                uri = Uri.fromFile(file);
            }
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Utils.getApp().startActivity(intent);
        } catch (RuntimeException e) {
            Log.e("AppUtils", "installApp failed", e);
        }
    }

    /** isAppInstalled: true when the package is installed and enabled. */
    public static boolean s(String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) return false;
        try {
            return Utils.getApp().getPackageManager().getApplicationInfo(pkgName, 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** launchApp: starts the launcher activity of the package, when it has one. */
    public static void v(String pkgName) {
        Intent launch = pkgName == null ? null
                : Utils.getApp().getPackageManager().getLaunchIntentForPackage(pkgName);
        if (launch == null) {
            Log.e("AppUtils", "Didn't exist launcher activity: " + pkgName);
            return;
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(launch);
    }
}
