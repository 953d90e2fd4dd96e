package com.scwang.smartrefresh.layout.i;

import com.scwang.smartrefresh.layout.c.j_2;

/**
 * SmartRefreshLayout 1.x's OnRefreshListener under the shrunk name d (file d_2): b is onRefresh.
 */
public interface d_2 {

    void b(j_2 refreshLayout);
}
