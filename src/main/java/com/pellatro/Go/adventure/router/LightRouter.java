/*
 * Builds one Bundle from a route path's query string and an optional params map, then starts
 * ARouter navigation to the path without its query. Query values always go in as strings. Map
 * entries are added afterwards with their types kept where possible, so a map key overwrites a
 * query parameter of the same name. jumpWeb opens the fixed webview route with the url as its only
 * extra.
 */
package com.pellatro.Go.adventure.router;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellatro.Go.adventure.bean.event.NativeEvent;

import java.io.Serializable;
import java.util.Map;

/**
 * Navigation by route path. A query string on the path ("/app/set/tip?type=distance") and the
 * entries of a params map become the extras of the screen, read by its injector.
 */
public class LightRouter {

    public static void navigation(String path) {
        navigation(path, null);
    }

    public static void navigation(String path, Map<String, ?> params) {
        Uri uri = Uri.parse(path);
        Bundle extras = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            extras.putString(name, uri.getQueryParameter(name));
        }
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                put(extras, entry.getKey(), entry.getValue());
            }
        }
        // getPath() drops the query, so "/app/set/tip?type=distance" navigates to "/app/set/tip"
        // with the extra type="distance".
        ARouter.getInstance().build(uri.getPath()).with(extras).navigation();
    }

    public static void navigation(NativeEvent event) {
        navigation(event.getPath(), event.getParams());
    }

    public static void jumpWeb(String url) {
        Bundle extras = new Bundle();
        extras.putString("url", url);
        ARouter.getInstance().build("/app/webview").with(extras).navigation();
    }

    private static void put(Bundle extras, String key, Object value) {
        if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            // Gson reads every JSON number of a map as a Double.
            double number = (Double) value;
            // 3.0 is stored as int 3 and 2.5 as a double, so a screen reading an int extra gets
            // numbers that came in as JSON integers.
            if (number == Math.rint(number)) {
                extras.putInt(key, (int) number);
            } else {
                extras.putDouble(key, number);
            }
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Serializable) {
            extras.putSerializable(key, (Serializable) value);
        } else if (value != null) {
            extras.putString(key, value.toString());
        }
    }
}
