package com.tencent.smtt.sdk;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * Stand-in for the X5 WebChromeClient: a system WebChromeClient whose system callbacks are handed on
 * to the X5-typed callbacks the app overrides.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    @Override
    public void onReceivedTitle(android.webkit.WebView view, String title) {
        if (view instanceof WebView) {
            onReceivedTitle((WebView) view, title);
        }
    }

    @Override
    public void onShowCustomView(View view, final android.webkit.WebChromeClient.CustomViewCallback callback) {
        onShowCustomView(view, (IX5WebChromeClient.CustomViewCallback) callback::onCustomViewHidden);
    }
}
