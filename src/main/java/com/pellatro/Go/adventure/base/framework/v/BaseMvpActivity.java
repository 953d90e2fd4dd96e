/*
 * Base for screens with a presenter. onCreate sets the layout, builds the presenter through
 * createPresenter and attaches this screen as its view. Only then does it call initView, so
 * initView can already use mPresenter. onDestroy detaches the view before the platform teardown
 * runs, and every subclass shares showError.
 */
package com.pellatro.Go.adventure.base.framework.v;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.pellatro.Go.adventure.base.BaseActivity;
import com.pellatro.Go.adventure.base.framework.p.BasePresenter;

import org.cocos2dx.javascript.network.http.NetError;
import org.jetbrains.annotations.NotNull;

/**
 * A screen with a presenter: the layout is set, the presenter created and attached, then initView
 * runs.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {
    protected P mPresenter;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    @NotNull
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = createPresenter();
        mPresenter.attachView(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showError(NetError error) {
        // An error with a null or empty message is dropped with no call, so only non-empty text
        // reaches ToastUtils.d.
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            ToastUtils.d(error.getMessage());
        }
    }
}
