package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Plain stand-in for the X5 core loader: there is no X5 core here, the system WebView does the
 * work, so isX5Core is false and a local core install is only recorded.
 */
public class QbSdk {
    private static String localCorePath;
    private static int localCoreVersion;

    public static boolean isX5Core() {
        return false;
    }

    public static synchronized void installLocalTbsCore(Context context, int version, String path) {
        localCoreVersion = version;
        localCorePath = path;
    }
}
