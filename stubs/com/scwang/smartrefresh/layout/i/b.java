package com.scwang.smartrefresh.layout.i;

import com.scwang.smartrefresh.layout.c.j_2;

/**
 * SmartRefreshLayout 1.x's OnLoadMoreListener under the shrunk name b: a is onLoadMore.
 */
public interface b {

    void a(j_2 refreshLayout);
}
