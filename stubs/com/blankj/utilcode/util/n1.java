// Small replacement for utilcode's TimeUtils, under the shrunk name n1 the app calls: members called
// by the app only.
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class n1 {
    private static final ThreadLocal<Map<String, SimpleDateFormat>> FORMATS =
            new ThreadLocal<Map<String, SimpleDateFormat>>() {
                @Override
                protected Map<String, SimpleDateFormat> initialValue() {
                    return new HashMap<>();
                }
            };

    /** millis2String with a pattern. */
    public static String a(long millis, String pattern) {
        return d(pattern).format(new Date(millis));
    }

    /** getSafeDateFormat: this thread's own SimpleDateFormat for the pattern. */
    public static SimpleDateFormat d(String pattern) {
        Map<String, SimpleDateFormat> map = FORMATS.get();
        SimpleDateFormat format = map.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            map.put(pattern, format);
        }
        return format;
    }

    /** getNowString as "yyyy-MM-dd HH:mm:ss". */
    public static String d() {
        return a(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    }

    /** isToday. */
    public static boolean i(long millis) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        return millis >= start && millis < start + 86400000L;
    }

    /** millis2Date. */
    public static Date j(long millis) {
        return new Date(millis);
    }
}
