package com.pellatro.Go.adventure.widget.polv;

import java.util.Locale;

/**
 * Time labels of the players' control bars: milliseconds as "mm:ss", or "h:mm:ss" from an hour on.
 */
public class PolyvTimeUtils {

    public static String generateTime(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
