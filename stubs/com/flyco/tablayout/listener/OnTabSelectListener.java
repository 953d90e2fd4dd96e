package com.flyco.tablayout.listener;

/**
 * FlycoTabLayout's tab listener under its real name: the same interface as the shrunk e.b.
 */
public interface OnTabSelectListener extends com.flyco.tablayout.e.b {
}
