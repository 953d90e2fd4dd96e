package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Plain stand-in for the push service's client entry: members called by the app only.
 * It keeps what the app sets (debug mode, stopped flag, alias) in memory and talks to no server,
 * so no push ever arrives through it.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static boolean initialised;
    private static boolean pushStopped;
    private static String registrationId = "";
    private static int aliasSequence;
    private static String alias;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Registers this install: from now on getRegistrationID gives one id, stable for the device and app. */
    public static synchronized void init(Context context) {
        if (initialised) {
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + androidId;
        registrationId = UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").substring(0, 19);
        initialised = true;
    }

    /** Empty until init has run, as before the first registration. */
    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    /** Records that the app stopped or resumed its pushes (this stand-in delivers none). */
    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** Nothing to clear: this stand-in never shows a notification. */
    public static void clearAllNotifications(Context context) {
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        aliasSequence = sequence;
        alias = newAlias;
    }
}
