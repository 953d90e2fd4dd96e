package com.google.android.gms.common.internal;

import android.text.TextUtils;

/**
 * Play services' Preconditions under the shrunk name e0 the ML pieces call: a(text, message)
 * checkNotEmpty, a(condition, message) checkArgument; each throws IllegalArgumentException with
 * the message when it fails.
 */
public final class e0 {

    private e0() {
    }

    public static String a(String text, Object message) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
        return text;
    }

    public static void a(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
