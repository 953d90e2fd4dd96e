package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 chrome client interface: only its full-screen view callback, which the app uses.
 */
public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
