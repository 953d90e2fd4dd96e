// Small replacement for utilcode's GsonUtils: members called by the app only (f0 adds the shrunk
// names), over one Gson that keeps nulls and does not escape HTML, as the library's default does.
package com.blankj.utilcode.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class GsonUtils {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
