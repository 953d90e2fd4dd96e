// Small replacement for utilcode's DeviceUtils, under the shrunk name y the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

public class y extends DeviceUtils {
    /** getUniqueDeviceId. */
    public static String m() {
        return DeviceUtils.m();
    }

    /** isTablet. */
    public static boolean t() {
        return isTablet();
    }
}
