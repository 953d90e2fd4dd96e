package com.flyco.tablayout.e;

/**
 * FlycoTabLayout's CustomTabEntity under the shrunk name e.a the app also uses. The real-named
 * listener.CustomTabEntity extends it, so one entity serves both names.
 */
public interface a {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
