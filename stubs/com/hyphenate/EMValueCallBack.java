package com.hyphenate;

/**
 * Stand-in for the chat service's result callback of an operation that yields a value.
 */
public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int code, String error);
}
