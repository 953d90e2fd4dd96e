/*
 * Callback for a typed final result, a plain completion, or interim progress values.
 */
package com.pellatro.Go.adventure.webview.dsBridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
    void complete();
    void setProgressData(T value);
}
