// Small replacement for utilcode's PermissionUtils, under the shrunk name t0 the app calls: members
// called by the app only. Accepts permission names or the groups "CALENDAR", "CAMERA", "STORAGE".
// A request asks Android through the top activity (a FragmentActivity) and reports the outcome;
// with no such activity it reports what checkSelfPermission says.
package com.blankj.utilcode.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class t0 {
    /** SimpleCallback: told once whether every requested permission is granted. */
    public interface f_2 {
        void onGranted();

        void onDenied();
    }

    private final String[] permissions;
    private f_2 callback;

    private t0(String[] permissions) {
        this.permissions = expand(permissions);
    }

    /** permission: a request for these permissions or groups. */
    public static t0 c(String... permissions) {
        return new t0(permissions);
    }

    /** callback. */
    public t0 a(f_2 callback) {
        this.callback = callback;
        return this;
    }

    /** request. */
    public void a() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!granted(p)) missing.add(p);
        }
        Activity top = Utils.topActivity();
        if (missing.isEmpty() || !(top instanceof FragmentActivity)
                || ((FragmentActivity) top).getSupportFragmentManager().isStateSaved()) {
            report();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.request = this;
        fragment.missing = missing.toArray(new String[0]);
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                .add(fragment, "utilcode_permission").commitNow();
    }

    void report() {
        if (callback == null) return;
        if (granted(permissions)) callback.onGranted();
        else callback.onDenied();
    }

    /** isGranted: true when every permission (or group member) is granted. */
    public static boolean b(String... permissions) {
        return granted(expand(permissions));
    }

    /** launchAppDetailsSettings: opens the system settings page of this app. */
    public static void h() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + Utils.getApp().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!Utils.getApp().getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            Utils.getApp().startActivity(intent);
        }
    }

    private static boolean granted(String[] permissions) {
        for (String p : permissions) {
            if (!granted(p)) return false;
        }
        return true;
    }

    private static boolean granted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(Utils.getApp(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String[] expand(String[] names) {
        Set<String> out = new LinkedHashSet<>();
        if (names != null) {
            for (String name : names) {
                if ("CALENDAR".equals(name)) {
                    out.add(Manifest.permission.READ_CALENDAR);
                    out.add(Manifest.permission.WRITE_CALENDAR);
                } else if ("CAMERA".equals(name)) {
                    out.add(Manifest.permission.CAMERA);
                } else if ("STORAGE".equals(name)) {
                    out.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    out.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else if (name != null) {
                    out.add(name);
                }
            }
        }
        return out.toArray(new String[0]);
    }

    /** Asks Android for the missing permissions from the host activity, then reports and leaves. */
    public static class RequestFragment extends Fragment {
        t0 request;
        String[] missing;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) { // recreated by the system after the request was lost
                leave();
                return;
            }
            requestPermissions(missing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            t0 done = request;
            request = null;
            leave();
            if (done != null) done.report();
        }

        private void leave() {
            if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
