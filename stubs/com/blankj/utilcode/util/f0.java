// Small replacement for utilcode's GsonUtils, under the shrunk name f0 the app calls: members called
// by the app only.
package com.blankj.utilcode.util;

import java.lang.reflect.Type;

public class f0 extends GsonUtils {
    /** toJson. */
    public static String a(Object object) {
        return toJson(object);
    }

    /** fromJson to a class. */
    public static <T> T a(String json, Class<T> type) {
        return fromJson(json, type);
    }

    /** fromJson to a type. */
    public static <T> T a(String json, Type type) {
        return fromJson(json, type);
    }
}
