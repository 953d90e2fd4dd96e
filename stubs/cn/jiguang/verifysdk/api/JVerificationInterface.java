package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the one-tap (carrier) sign-in service: members called by the app only.
 * No carrier network is reachable here, so pre-login and login answer "unavailable"
 * (7001 / 6001) unless a test has handed in a login token with {@link #setTestLoginToken}; then
 * pre-login answers 7000 and login answers 6000 with that token, as the carrier would.
 * Answers come on the main thread, as the service gives them.
 */
public class JVerificationInterface {
    private static final int CODE_LOGIN_SUCCESS = 6000;
    private static final int CODE_LOGIN_FAILED = 6001;
    private static final int CODE_PRELOGIN_SUCCESS = 7000;
    private static final int CODE_PRELOGIN_FAILED = 7001;
    private static final int CODE_NOT_INITIALISED = 2016;
    private static final int EVENT_PAGE_CLOSED = 1;
    private static final int EVENT_PAGE_OPENED = 2;
    private static final String OPERATOR = "CM";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean initialised;
    private static boolean debugMode;
    private static JVerifyUIConfig uiConfig;
    private static String testLoginToken;
    /** Listener of the auth page while it is open, null when no page is open. */
    private static AuthPageEventListener openPage;

    /**
     * For tests only: the login token the carrier would give for this device, or null (the default)
     * for a device where one-tap sign-in is unavailable.
     */
    public static synchronized void setTestLoginToken(String token) {
        testLoginToken = token;
    }

    public static synchronized void init(Context context) {
        initialised = true;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    public static synchronized void preLogin(Context context, int timeout, final PreLoginListener listener) {
        final int code;
        final String content;
        if (!initialised) {
            code = CODE_NOT_INITIALISED;
            content = "not initialised";
        } else if (testLoginToken == null) {
            code = CODE_PRELOGIN_FAILED;
            content = "pre-login unavailable";
        } else {
            code = CODE_PRELOGIN_SUCCESS;
            content = "pre-login ok";
        }
        MAIN.post(() -> listener.onResult(code, content, null));
    }

    /**
     * Opens the auth page and answers with a token when one is available; otherwise answers
     * failure without a page, as on a device whose carrier cannot sign in.
     */
    public static synchronized void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        final AuthPageEventListener pageListener = settings == null ? null : settings.getAuthPageEventListener();
        if (!initialised) {
            MAIN.post(() -> listener.onResult(CODE_NOT_INITIALISED, "not initialised", null, null));
            return;
        }
        final String token = testLoginToken;
        if (token == null) {
            MAIN.post(() -> listener.onResult(CODE_LOGIN_FAILED, "login token unavailable", null, null));
            return;
        }
        final boolean autoFinish = settings == null || settings.isAutoFinish();
        openPage = pageListener;
        MAIN.post(() -> {
            if (pageListener != null) {
                pageListener.onEvent(EVENT_PAGE_OPENED, "auth page opened");
            }
            listener.onResult(CODE_LOGIN_SUCCESS, token, OPERATOR, null);
            if (autoFinish) {
                dismissLoginAuthActivity();
            }
        });
    }

    /** Closes the auth page if one is open, telling its listener. */
    public static void dismissLoginAuthActivity() {
        final AuthPageEventListener pageListener;
        synchronized (JVerificationInterface.class) {
            pageListener = openPage;
            openPage = null;
        }
        if (pageListener != null) {
            pageListener.onEvent(EVENT_PAGE_CLOSED, "auth page closed");
        }
    }
}
