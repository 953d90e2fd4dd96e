/*
 * Sets app-wide defaults at startup: the static block registers default header and footer creators
 * for SmartRefreshLayout, attachBaseContext hands this to f.v.b.c once the base context is
 * attached, and onCreate applies g_2.g(1), runs only the pre-consent part of InitManager and
 * registers activity callbacks. Those callbacks read the stored eye-protection flag on each resume
 * and set or clear a tinted window foreground.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.j0;
import androidx.annotation.k0;

import com.blankj.utilcode.util.c1;
import com.blankj.utilcode.util.l0;
import com.pellatro.Go.adventure.R;
import com.pellatro.Go.adventure.utils.UtilBlueEye;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.a;
import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.f_2;
import com.scwang.smartrefresh.layout.c.g_2;
import com.scwang.smartrefresh.layout.c.j_2;

public class MyApplication extends Application {
    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later without its own header or footer gets these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new b() {
            @Override // com.scwang.smartrefresh.layout.c.b
            public g_2 a(Context context, j_2 layout) {
                layout.a(R.color.bg_grey_little, R.color.grey666);
                return new com.scwang.smartrefresh.layout.f.b(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new a() {
            @Override // com.scwang.smartrefresh.layout.c.a
            public f_2 a(Context context, j_2 layout) {
                return new com.scwang.smartrefresh.layout.e.b(context).d(20.0f);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        f.v.b.c(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        androidx.appcompat.app.g_2.g(1); // 设置夜间模式
        // Full SDK setup is left to InitManager.init, which does nothing until consent is stored.
        InitManager.getInstance().initBeforeAgree(this);
        initBlueColorFilter();
    }

    private void initBlueColorFilter() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(@j0 Activity activity, @k0 Bundle savedInstanceState) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(@j0 Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(@j0 Activity activity) {
                // View.setForeground on arbitrary views exists from API level 23, so earlier
                // versions skip the tint entirely.
                if (Build.VERSION.SDK_INT < 23) {
                    return;
                }
                // Any exception from the flag read or window access is swallowed so resuming never
                // fails over the tint.
                try {
                    // The flag is read on every resume, so a change takes effect the next time any
                    // activity resumes; the tint comes from calculateFilterColor(30).
                    if (c1.c().b("KEY_EYE_PROTECTION")) {
                        l0.b("颜色=" + UtilBlueEye.Companion.calculateFilterColor(30));
                        activity.getWindow().getDecorView().setForeground(new ColorDrawable(UtilBlueEye.Companion.calculateFilterColor(30)));
                    } else {
                        // A fully transparent ColorDrawable clears a tint left from an earlier
                        // resume.
                        activity.getWindow().getDecorView().setForeground(new ColorDrawable(0));
                    }
                } catch (Exception e) {
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(@j0 Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(@j0 Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(@j0 Activity activity, @j0 Bundle outState) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(@j0 Activity activity) {
            }
        });
    }
}
