package com.scwang.smartrefresh.layout.c;

/**
 * SmartRefreshLayout 1.x's RefreshLayout under the shrunk name j (file j_2) the app calls: the
 * layout as handed to creators and listeners. Members called by the app only.
 */
public interface j_2 {

    /**
     * setPrimaryColorsId: colour resources for the header's and footer's background and text.
     */
    j_2 a(int... primaryColorIds);
}
