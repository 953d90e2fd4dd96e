/*
 * Receives a pass or fail outcome, each carrying a result string.
 */
package com.pellatro.Go.adventure.widget.go;

/**
 * 通关结果回调
 */
public interface OnPlayListener {
    public void onFail(String  result);

    public void onSuccess(String result);
}
