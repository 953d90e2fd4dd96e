package com.scwang.smartrefresh.layout.c;

import android.view.View;

import com.scwang.smartrefresh.layout.d.b;

/**
 * SmartRefreshLayout 1.x's RefreshHeader under the shrunk name g (file g_2): the view shown above
 * the content while pulling down and refreshing.
 */
public interface g_2 {

    View getView();

    /**
     * Background colour first, then text colour.
     */
    void setPrimaryColors(int... colors);

    void onStateChanged(j_2 refreshLayout, b oldState, b newState);
}
