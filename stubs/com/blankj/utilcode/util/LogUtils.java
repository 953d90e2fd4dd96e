// Small replacement for utilcode's LogUtils over android.util.Log: members called by the app only
// (l0 adds the shrunk names), with the global tag and log switch its config sets.
package com.blankj.utilcode.util;

import android.util.Log;

public class LogUtils {
    /** The settings l0.e() hands out; setters chain. */
    public static class Config {
        private String globalTag = "";
        private boolean logSwitch = true;

        /** setGlobalTag: the tag of every line; blank means the calling class's name. */
        public Config d(String tag) {
            globalTag = tag == null ? "" : tag.trim();
            return this;
        }

        /** setLogSwitch: false silences all logging. */
        public Config b(boolean logSwitch) {
            this.logSwitch = logSwitch;
            return this;
        }
    }

    static final Config CONFIG = new Config();

    /** Debug log of the contents (LogUtils.d). */
    public static void b(Object... contents) {
        log(Log.DEBUG, contents);
    }

    public static void d(Object... contents) {
        log(Log.DEBUG, contents);
    }

    static void log(int priority, Object... contents) {
        if (!CONFIG.logSwitch) return;
        Log.println(priority, tag(), message(contents));
    }

    private static String tag() {
        if (!CONFIG.globalTag.isEmpty()) return CONFIG.globalTag;
        for (StackTraceElement e : new Throwable().getStackTrace()) {
            String cls = e.getClassName();
            if (!cls.startsWith(LogUtils.class.getName()) && !cls.equals(l0.class.getName())) {
                return cls.substring(cls.lastIndexOf('.') + 1);
            }
        }
        return "LogUtils";
    }

    private static String message(Object[] contents) {
        if (contents == null) return "null";
        if (contents.length == 1) return String.valueOf(contents[0]);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < contents.length; i++) {
            if (i > 0) sb.append('\n');
            sb.append("args[").append(i).append("] = ").append(contents[i]);
        }
        return sb.toString();
    }
}
