package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Plain stand-in for the push service's client entry: members called by the app only.
 * It keeps what the app sets (debug mode, stopped flag, alias) in memory and talks to no server,
 * so no push arrives through it unless a test hands one in (deliverTestNotification): then it shows
 * it and, when tapped (tapTestNotification), broadcasts it to the receiver the manifest declares,
 * as the push service does.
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

    /** The notifications shown and not yet tapped or cleared: {title, alert, extra}. */
    private static final List<String[]> shown = new ArrayList<>();

    public static synchronized void clearAllNotifications(Context context) {
        shown.clear();
    }

    /**
     * A test's hand-in: a notification with that title, text and extra JSON arrives. A stopped push
     * shows nothing; else it is shown and NOTIFICATION_RECEIVED goes to the app's receiver.
     */
    public static void deliverTestNotification(Context context, String title, String alert, String extra) {
        synchronized (JPushInterface.class) {
            if (pushStopped) {
                return;
            }
            shown.add(new String[]{title, alert, extra});
        }
        broadcast(context, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", title, alert, extra);
    }

    /** The titles of the notifications shown, oldest first. */
    public static synchronized List<String> shownTestNotifications() {
        List<String> titles = new ArrayList<>();
        for (String[] n : shown) titles.add(n[0]);
        return titles;
    }

    /** The user taps the shown notification of that title: NOTIFICATION_OPENED goes to the app's receiver. */
    public static void tapTestNotification(Context context, String title) {
        String[] tapped = null;
        synchronized (JPushInterface.class) {
            for (String[] n : shown) {
                if (n[0].equals(title)) tapped = n;
            }
            if (tapped == null) {
                throw new IllegalStateException("no notification shown with the title " + title);
            }
            shown.remove(tapped);
        }
        broadcast(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", tapped[0], tapped[1], tapped[2]);
    }

    private static void broadcast(Context context, String action, String title, String alert, String extra) {
        Intent intent = new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title);
        intent.putExtra("cn.jpush.android.ALERT", alert);
        intent.putExtra("cn.jpush.android.EXTRA", extra);
        context.sendBroadcast(intent);
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        aliasSequence = sequence;
        alias = newAlias;
    }
}
