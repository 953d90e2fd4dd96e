// Small replacement for utilcode's NetworkUtils, under the shrunk name o0 the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

public class o0 extends NetworkUtils {
    /** getNetworkType. */
    public static NetworkType m() {
        return getNetworkType();
    }

    /** isConnected. */
    public static boolean t() {
        return isConnected();
    }
}
