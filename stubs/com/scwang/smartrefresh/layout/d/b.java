package com.scwang.smartrefresh.layout.d;

/**
 * SmartRefreshLayout 1.x's RefreshState under the shrunk name b: where the layout is in a pull,
 * refresh or load.
 */
public enum b {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    PullUpToLoad,
    ReleaseToLoad,
    Loading
}
