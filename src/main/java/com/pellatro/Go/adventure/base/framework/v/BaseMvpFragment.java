/*
 * Base for fragments with a presenter. onCreate builds the presenter through createPresenter and
 * attaches this fragment as its view, and onDestroy detaches it before the parent teardown. Unlike
 * the activity base, it sets no layout and calls no initView itself, and subclasses share
 * showError.
 */
package com.pellatro.Go.adventure.base.framework.v;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.pellatro.Go.adventure.base.BaseFragment;
import com.pellatro.Go.adventure.base.framework.p.BasePresenter;

import org.cocos2dx.javascript.network.http.NetError;
import org.jetbrains.annotations.NotNull;

/**
 * A fragment with a presenter, created and attached in onCreate, so it is there when initView
 * runs from onViewCreated.
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements IView {
    protected P mPresenter;

    protected abstract P createPresenter();

    @NotNull
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        // Detaching first means the presenter's view is already null by the time super.onDestroy
        // runs.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showError(NetError error) {
        if (error != null && error.getMessage() != null && !error.getMessage().isEmpty()) {
            ToastUtils.d(error.getMessage());
        }
    }
}
