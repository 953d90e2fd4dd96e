package com.scwang.smartrefresh.layout.c;

import android.view.View;

import com.scwang.smartrefresh.layout.d.b;

/**
 * SmartRefreshLayout 1.x's RefreshFooter under the shrunk name f (file f_2): the view shown below
 * the content while pulling up and loading more.
 */
public interface f_2 {

    View getView();

    /**
     * Background colour first, then text colour.
     */
    void setPrimaryColors(int... colors);

    void onStateChanged(j_2 refreshLayout, b oldState, b newState);
}
