/*
 * Base fragment that inflates its layout once and returns that same root view whenever the view is
 * created again. initView runs only the first time a view is created, and getLayoutResId supplies
 * the layout. loadingDialog is a public field that must be set before showLoading or
 * dismissLoading do anything.
 */
package com.pellatro.Go.adventure.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.e0;
import androidx.annotation.j0;
import androidx.annotation.k0;
import androidx.fragment.app.Fragment;

import com.pellatro.Go.adventure.ui.dialog.LoadingDialog;

public abstract class BaseFragment extends Fragment {
    private View rootView;
    private boolean isInit = false;
    public LoadingDialog loadingDialog;

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @k0
    @Override
    public View onCreateView(@j0 LayoutInflater inflater, @k0 ViewGroup container, @k0 Bundle savedInstanceState) {
        // Caching rootView means a rebuilt view returns the tree inflated the first time instead
        // of a fresh one.
        if (null == rootView)
            rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@j0 View view, @k0 Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // isInit keeps initView from running a second time when onViewCreated fires again on the
        // cached root.
        if (!isInit) {
            isInit = true;
            initView(savedInstanceState);
        }
    }

    public void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    protected void initView(Bundle savedInstanceState) {

    }


    @e0
    protected abstract int getLayoutResId();
}
