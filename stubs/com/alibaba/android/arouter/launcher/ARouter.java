// Small replacement for the router. The served router finds its routes through tables made by its
// annotation processor and a scan of the APK's dex files, which this build has neither of; here
// the table comes from the @Route annotations of the Activities the manifest declares.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private final Map<String, Class<?>> routes = new HashMap<>();
    private Application application;

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public static void init(Application app) {
        INSTANCE.application = app;
        INSTANCE.routes.clear();
        try {
            ActivityInfo[] activities = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities == null) {
                return;
            }
            for (ActivityInfo info : activities) {
                try {
                    Route route = Class.forName(info.name).getAnnotation(Route.class);
                    if (route != null) {
                        INSTANCE.routes.put(route.path(), Class.forName(info.name));
                    }
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "no class for " + info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public void inject(Object target) {
        try {
            Class<?> syringe = Class.forName(target.getClass().getName() + "$$ARouter$$Autowired");
            ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
        } catch (ClassNotFoundException e) {
            // Nothing to inject into this class.
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Always null in this stub, as no provider is registered; the real router returns the
     * registered provider of that type.
     */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    public Object navigation(Context context, Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There is no route matched: " + postcard.getPath());
            return null;
        }
        Context from = context == null ? application : context;
        Intent intent = new Intent(from, target).putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        return null;
    }
}
