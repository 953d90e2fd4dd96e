/*
 * Gates runtime permission requests behind a consent dialog and a two-day cooldown keyed on the
 * first permission name. request first reports granted when t0.b returns true for the permissions.
 * It reports denied while canRequest says the cooldown has not passed, and otherwise shows a
 * CommonDialog whose agree button calls requestPermission. requestPermission forwards both results
 * to the caller's listener, and on denial it writes the current time under pers[0] through c1, the
 * same key canRequest reads.
 */
package com.pellatro.Go.adventure.permission;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.k1;
import com.blankj.utilcode.util.t0;
import com.pellatro.Go.adventure.ui.dialog.CommonDialog;
import com.pellatro.Go.adventure.utils.ActivityManager;

/**
 * describe：申请权限管理类
 */
public class PermissionManager {
    /**
     * 时间间隔
     */
    private static final long safeTime = 2L * 24 * 60 * 60 * 1000;


    /**
     * 能否弹窗申请权限
     */
    private static boolean canRequest(String pers){
        long time = c1.c().a(pers, -1L);
        // With the default of -1 the difference always exceeds safeTime; a time stored one day ago
        // gives 86,400,000 ms, which is not above 172,800,000, so the result is false.
        return (System.currentTimeMillis() - time) > safeTime;
    }

    /***
     * 仅仅动态申请权限
     */
    public static void requestPermission(t0.f_2 listener, String... pers){
        t0.c(pers).a(new t0.f_2() {
            @SuppressLint("MissingPermission")
            @Override public void onGranted() {
                listener.onGranted();
            }

            @Override public void onDenied() {
                c1.c().b(pers[0], System.currentTimeMillis());
                listener.onDenied();
            }
        }).a();
    }

    /**
     * 弹窗申请权限
     */
    public static void request(String title, t0.f_2 listener, String... pers){
        request("", title, listener, pers);
    }

    /**
     * 弹窗申请权限
     */
    public static void request(String str, final String title, t0.f_2 listener, String... pers){
        if (t0.b(pers)){
            listener.onGranted();
            return;
        }
        if (!canRequest(pers[0])) {
            listener.onDenied();
            return;
        }
        CommonDialog dialog = new CommonDialog(ActivityManager.getInstance().getTopActivity());
        dialog.setContent(title).setTvLeftBtn("取消").setTvRightBtn("同意并授权").setRightBtnClickListener(v -> {
            requestPermission(listener, pers);
        }).setLeftBtnClickListener(v -> {
            listener.onDenied();
        });
        if (!k1.a((CharSequence) str))
            dialog.setTitle(str);
        dialog.show();
    }
}
