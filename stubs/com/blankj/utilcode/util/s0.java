// Small replacement for utilcode's PathUtils, under the shrunk name s0 the app calls: members called
// by the app only.
package com.blankj.utilcode.util;

public class s0 {
    /** getInternalAppDataPath, e.g. /data/data/&lt;package&gt;. */
    public static String h() {
        return Utils.getApp().getApplicationInfo().dataDir;
    }

    /** getInternalAppCachePath, e.g. /data/data/&lt;package&gt;/cache. */
    public static String l() {
        return Utils.getApp().getCacheDir().getAbsolutePath();
    }
}
