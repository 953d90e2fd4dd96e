package com.flyco.tablayout.e;

/**
 * FlycoTabLayout's OnTabSelectListener under the shrunk name e.b the app also uses. The
 * real-named listener.OnTabSelectListener extends it, so CommonTabLayout takes either.
 */
public interface b {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
