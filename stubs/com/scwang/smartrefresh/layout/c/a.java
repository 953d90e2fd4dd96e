package com.scwang.smartrefresh.layout.c;

import android.content.Context;

/**
 * SmartRefreshLayout 1.x's DefaultRefreshFooterCreator under the shrunk name a: makes the footer
 * of each new layout.
 */
public interface a {

    f_2 a(Context context, j_2 layout);
}
