package com.pellatro.Go.adventure.base.framework.v;

import org.cocos2dx.javascript.network.http.NetError;

/**
 * What a presenter's requests need from a screen.
 */
public interface IView {
    void showLoading();

    void dismissLoading();

    void showError(NetError error);
}
