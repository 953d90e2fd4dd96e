/*
 * Keeps one shared client: init stores the options and their app key, login records the user once
 * all its checks pass, and the group and profile managers built here call checkLoggedIn, which
 * throws USER_NOT_LOGIN until someone is signed in.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Stand-in for the chat service's client: a singleton over an in-process service (no network).
 * Members called by the app only. Sign-in takes any non-empty user name and password; callbacks
 * are answered on the calling thread.
 */
public class EMClient {
    static final int GENERAL_ERROR = 1;
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;

    private static final EMClient INSTANCE = new EMClient();

    private final EMGroupManager groupManager = new EMGroupManager(this);
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMUserInfoManager userInfoManager = new EMUserInfoManager(this);

    private Context context;
    private EMOptions options;
    private String appKey;
    private boolean debugMode;
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        this.options = options;
        this.appKey = options.getAppKey();
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Switches the service application; only while no user is signed in. */
    public synchronized void changeAppkey(String newAppKey) throws HyphenateException {
        if (options == null) {
            throw new HyphenateException(GENERAL_ERROR, "not initialised");
        }
        if (currentUser != null) {
            throw new HyphenateException(USER_ALREADY_LOGIN, "a user is signed in");
        }
        appKey = newAppKey;
    }

    public void login(String userName, String password, EMCallBack callback) {
        int code;
        String error;
        synchronized (this) {
            if (options == null) {
                code = GENERAL_ERROR;
                error = "not initialised";
            } else if (userName == null || userName.isEmpty()) {
                code = INVALID_USER_NAME;
                error = "invalid user name";
            } else if (password == null || password.isEmpty()) {
                code = INVALID_PASSWORD;
                error = "invalid password";
            } else if (currentUser != null) {
                code = USER_ALREADY_LOGIN;
                error = "a user is signed in";
            } else {
                currentUser = userName;
                code = 0;
                error = null;
            }
        }
        if (code == 0) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    /** Signs the user out; the chat manager's listeners stay, as the service keeps them. */
    public synchronized int logout(boolean unbindToken) {
        // The unbindToken argument is ignored here, whereas the real client uses it to decide
        // whether to unbind the device's push token from the server while signing out.
        currentUser = null;
        return 0;
    }

    /** The signed-in user name, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMUserInfoManager userInfoManager() {
        return userInfoManager;
    }

    synchronized String checkLoggedIn() throws HyphenateException {
        if (currentUser == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "no user is signed in");
        }
        return currentUser;
    }
}
