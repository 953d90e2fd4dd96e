package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;

/**
 * Stand-in for the X5 WebViewClient: a system WebViewClient whose system callbacks are handed on to
 * the X5-typed callbacks the app overrides.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        return view instanceof WebView && shouldOverrideUrlLoading((WebView) view, url);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        }
    }

    @Override
    public void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                android.webkit.WebResourceError error) {
        if (view instanceof WebView) {
            // The X5-typed callback gets empty request and error objects, so the URL, error code
            // and description are lost, unlike the X5 SDK, which passes them on.
            onReceivedError((WebView) view, new WebResourceRequest() {
            }, new WebResourceError() {
            });
        }
    }
}
