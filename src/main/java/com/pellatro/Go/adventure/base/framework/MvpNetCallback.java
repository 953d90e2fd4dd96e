/*
 * Network callback base that ties a request's lifecycle to an IView. onPreLoad shows the view's
 * loading indicator, onError hides it and passes the error to showError, and onPreExcute hides it
 * before deferring to the parent. Loading handling is on by default and can be turned off with the
 * boolean constructor. A null view skips every view call.
 */
package com.pellatro.Go.adventure.base.framework;

import com.pellatro.Go.adventure.base.framework.v.IView;

import org.cocos2dx.javascript.network.DefaultNetCallback;
import org.cocos2dx.javascript.network.http.NetError;

public abstract class MvpNetCallback<T> extends DefaultNetCallback<T> {

    private IView v;
    private boolean showLoading;
    private String showMsg;

    public MvpNetCallback(IView view) {
        this(view, true);
    }

    public MvpNetCallback(IView view, boolean showLoading) {
        this.v = view;
        this.showLoading = showLoading;
    }

    public  MvpNetCallback(IView view,String showMsg){
        this.v = view;
        this.showLoading = true;
        this.showMsg = showMsg;
    }

    /**
     * Returns true once the view has been told of the error, and false when there is no view to
     * tell.
     */
    @Override
    public boolean onError(NetError error) {
        if (v == null) {
            return false;
        }
        if (showLoading) {
            v.dismissLoading();
        }
        v.showError(error);
        return true;
    }

    @Override
    public boolean onPreExcute(String url) {
        if (showLoading && v != null) {
            v.dismissLoading();
        }
        return super.onPreExcute(url);
    }

    @Override
    public void onPreLoad() {
        if (v == null) {
            super.onPreLoad();
            return;
        }
        if (showLoading) {
            v.showLoading();
        }
        super.onPreLoad();
    }
}
