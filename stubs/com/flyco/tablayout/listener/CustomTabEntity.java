package com.flyco.tablayout.listener;

/**
 * FlycoTabLayout's tab entity under its real name: the same interface as the shrunk e.a.
 */
public interface CustomTabEntity extends com.flyco.tablayout.e.a {
}
