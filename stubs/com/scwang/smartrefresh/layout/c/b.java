package com.scwang.smartrefresh.layout.c;

import android.content.Context;

/**
 * SmartRefreshLayout 1.x's DefaultRefreshHeaderCreator under the shrunk name b: makes the header
 * of each new layout.
 */
public interface b {

    g_2 a(Context context, j_2 layout);
}
