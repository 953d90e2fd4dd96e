// Small replacement for utilcode's RegexUtils: members called by the app only (x0 adds the shrunk
// name).
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern MOBILE_EXACT = Pattern.compile(
            "^((13[0-9])|(14[579])|(15[0-35-9])|(16[2567])|(17[0-35-8])|(18[0-9])|(19[0-35-9]))\\d{8}$");

    /** isMobileExact: an 11-digit mainland China mobile number with a known prefix. */
    public static boolean h(CharSequence input) {
        return input != null && input.length() > 0 && MOBILE_EXACT.matcher(input).matches();
    }
}
