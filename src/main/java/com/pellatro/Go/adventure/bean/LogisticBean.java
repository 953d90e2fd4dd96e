package com.pellatro.Go.adventure.bean;

/**
 * An order's shipping as the order detail carries it; the app reads the shipped packages
 * (package_list) instead, so no member of it is read.
 */
public class LogisticBean {
}
