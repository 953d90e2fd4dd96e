package com.google.android.gms.common.internal;

import java.util.Arrays;

/**
 * Play services' Objects helper under the shrunk name c0 the ML pieces call: a(x, y) equal (both
 * null counts as equal), a(values...) the hash of the values.
 */
public final class c0 {

    private c0() {
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int a(Object... values) {
        return Arrays.hashCode(values);
    }
}
