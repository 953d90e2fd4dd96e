// Small replacement for utilcode's ScreenUtils, under the shrunk name d1 the app calls: members
// called by the app only. "App" sizes leave out system decorations; the others are the full display.
package com.blankj.utilcode.util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class d1 {
    /** getAppScreenHeight. */
    public static int a() {
        return size(false).y;
    }

    /** getAppScreenWidth. */
    public static int b() {
        return size(false).x;
    }

    /** getScreenHeight. */
    public static int e() {
        return size(true).y;
    }

    /** getScreenWidth. */
    public static int f() {
        return size(true).x;
    }

    @SuppressWarnings("deprecation")
    private static Point size(boolean real) {
        Point point = new Point();
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            point.set(Utils.getApp().getResources().getDisplayMetrics().widthPixels,
                    Utils.getApp().getResources().getDisplayMetrics().heightPixels);
            return point;
        }
        Display display = wm.getDefaultDisplay();
        if (real) display.getRealSize(point);
        else display.getSize(point);
        return point;
    }
}
