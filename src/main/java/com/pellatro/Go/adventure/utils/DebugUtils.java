/*
 * closeDebugModel hands the debug-mode key and false to c1.c().b, while isDebugModelOpen returns
 * false whatever is stored.
 */
package com.pellatro.Go.adventure.utils;

import com.blankj.utilcode.util.c1;

public class DebugUtils {
    private static String KEY_DEBUG_MODE = "key_debug_mode";

    public static boolean isDebugModelOpen(){
        return false;
    }

    public static void openDebugModel(){
    }

    public static void closeDebugModel(){
        c1.c().b(KEY_DEBUG_MODE,false);
    }
}
