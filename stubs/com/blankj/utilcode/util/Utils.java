// Small replacement for utilcode's Utils: finds the running Application by itself (the app never
// initialises it) and keeps the live activities for the other helpers in this package.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Utils {
    private static Application tracked;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static Application getApp() {
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running Application", e);
        }
        if (app == null) throw new IllegalStateException("No running Application");
        track(app);
        return app;
    }

    private static synchronized void track(Application app) {
        if (app == tracked) return;
        tracked = app;
        ACTIVITIES.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { toTop(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { toTop(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                synchronized (Utils.class) { ACTIVITIES.remove(a); }
            }
        });
    }

    private static synchronized void toTop(Activity a) {
        ACTIVITIES.remove(a);
        ACTIVITIES.add(a);
    }

    /** Live activities of the running Application, oldest first. */
    static synchronized List<Activity> activities() {
        getApp();
        return new ArrayList<>(ACTIVITIES);
    }

    /** The most recently created or resumed activity that is not finishing, or null. */
    static Activity topActivity() {
        List<Activity> list = activities();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) return list.get(i);
        }
        return null;
    }

    /** Starts intent from the top activity, or from the Application as a new task. */
    static void startActivity(Intent intent) {
        Context context = topActivity();
        if (context == null) {
            context = getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }

    static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
