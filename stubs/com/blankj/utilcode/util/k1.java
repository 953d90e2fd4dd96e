// Small replacement for utilcode's StringUtils, under the shrunk name k1 the app calls: members
// called by the app only.
package com.blankj.utilcode.util;

public class k1 extends StringUtils {
    /** isEmpty. */
    public static boolean a(CharSequence s) {
        return isEmpty(s);
    }

    /** equals. */
    public static boolean a(CharSequence s1, CharSequence s2) {
        return StringUtils.equals(s1, s2);
    }

    /** getString. */
    public static String a(int id) {
        return getString(id);
    }

    /** getString, formatted with args. */
    public static String a(int id, Object... args) {
        String text = getString(id);
        return args == null || args.length == 0 ? text : String.format(text, args);
    }
}
