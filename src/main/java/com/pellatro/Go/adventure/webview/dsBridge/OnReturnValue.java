/*
 * Callback that receives a single typed return value.
 */
package com.pellatro.Go.adventure.webview.dsBridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
