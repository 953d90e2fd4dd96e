package com.hyphenate;

/**
 * Stand-in for the chat service's result callback of an operation.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
