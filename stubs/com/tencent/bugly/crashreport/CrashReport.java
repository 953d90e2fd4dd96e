package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Plain stand-in for the crash reporting service: members called by the app only. It records
 * what the app sets and writes each posted exception to the log; nothing goes over the network.
 */
public class CrashReport {
    private static final String TAG = "CrashReport";

    private static boolean initialised;
    private static String appId;
    private static String appChannel;
    private static String userId;
    private static UserStrategy strategy;

    public static synchronized void initCrashReport(Context context, String id, boolean debug, UserStrategy userStrategy) {
        appId = id;
        strategy = userStrategy;
        initialised = true;
    }

    public static synchronized void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static synchronized void setUserId(String id) {
        userId = id;
    }

    public static synchronized void postException(int category, String errorType, String errorMsg, String stack,
                                                  Map<String, String> extraInfo) {
        Log.w(TAG, "exception category=" + category + " user=" + userId + " type=" + errorType
                + " msg=" + errorMsg + " stack=" + stack + " extra=" + extraInfo);
    }

    /** Start-up options of the reporter. */
    public static class UserStrategy {
        private final Context context;
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
            this.context = context;
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }
}
