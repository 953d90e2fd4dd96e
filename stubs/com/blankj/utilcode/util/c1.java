// Small replacement for utilcode's SPUtils, under the shrunk name c1 the app calls: members called by
// the app only. c1.c() and SPUtils.getInstance() are one object over one store.
package com.blankj.utilcode.util;

public class c1 extends SPUtils {
    private static final c1 DEFAULT = new c1();

    /** getInstance. */
    public static c1 c() {
        return DEFAULT;
    }

    /** getBoolean with a default. */
    public boolean a(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    /** getInt with a default. */
    public int a(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    /** getLong with a default. */
    public long a(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    /** getString with a default. */
    public String a(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /** put, committed at once when isCommit. */
    public void a(String key, boolean value, boolean isCommit) {
        save(sp().edit().putBoolean(key, value), isCommit);
    }

    /** put, committed at once when isCommit. */
    public void a(String key, String value, boolean isCommit) {
        put(key, value, isCommit);
    }

    /** put. */
    public void b(String key, boolean value) {
        put(key, value);
    }

    /** put. */
    public void b(String key, String value) {
        put(key, value);
    }

    /** put. */
    public void b(String key, int value) {
        put(key, value);
    }

    /** put. */
    public void b(String key, long value) {
        save(sp().edit().putLong(key, value), false);
    }

    /** getInt, or -1. */
    public int d(String key) {
        return sp().getInt(key, -1);
    }

    /** getLong, or -1. */
    public long e(String key) {
        return sp().getLong(key, -1L);
    }

    /** getString, or "". */
    public String f(String key) {
        return getString(key);
    }
}
