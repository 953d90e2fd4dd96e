package org.cocos2dx.javascript.network;

/**
 * EnvironmentManager keys environments by the ints RELEASE=1, TEST=2 and DEV=3, not by this enum.
 */
public enum Environment {
    RELEASE, // 稳定版
    TEST, // 测试版
    DEV // 开发版
}
