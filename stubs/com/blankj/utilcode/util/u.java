// Small replacement for utilcode's ColorUtils, under the shrunk name u the app calls: members called
// by the app only.
package com.blankj.utilcode.util;

public class u extends ColorUtils {
    /** getColor. */
    public static int a(int id) {
        return getColor(id);
    }
}
