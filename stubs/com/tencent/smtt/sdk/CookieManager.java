package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 cookie store: hands on to android.webkit.CookieManager, which the WebView uses.
 */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void setCookie(String url, String value) {
        android.webkit.CookieManager.getInstance().setCookie(url, value);
    }
}
