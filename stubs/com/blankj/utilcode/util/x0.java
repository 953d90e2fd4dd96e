// Small replacement for utilcode's RegexUtils, under the shrunk name x0 the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

public class x0 extends RegexUtils {
    /** isMobileExact. */
    public static boolean h(CharSequence input) {
        return RegexUtils.h(input);
    }
}
