// Small replacement for utilcode's BarUtils, under the shrunk name f (file f_2) the app calls:
// members called by the app only.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class f_2 {
    /** getNavBarHeight: the system navigation bar height in px, 0 when there is none. */
    public static int b() {
        return dimen("navigation_bar_height");
    }

    /** getStatusBarHeight in px. */
    public static int c() {
        return dimen("status_bar_height");
    }

    private static int dimen(String name) {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /** setStatusBarVisibility: hides or shows the status bar by the window's fullscreen flag. */
    public static void c(Activity activity, boolean isVisible) {
        Window window = activity.getWindow();
        if (isVisible) window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static final int NAV_HIDE_FLAGS =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /** setNavBarVisibility: hides the navigation bar (sticky immersive) or shows it again. */
    @SuppressWarnings("deprecation")
    public static void b(Activity activity, boolean isVisible) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View navBackground = navBarBackground(decor);
        if (navBackground != null) navBackground.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isVisible ? flags & ~NAV_HIDE_FLAGS : flags | NAV_HIDE_FLAGS);
    }

    /** isNavBarVisible. */
    @SuppressWarnings("deprecation")
    public static boolean d(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View navBackground = navBarBackground(decor);
        boolean visible = navBackground == null || navBackground.getVisibility() == View.VISIBLE;
        return visible && (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }

    private static View navBarBackground(ViewGroup decor) {
        int id = android.R.id.navigationBarBackground;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i).getId() == id) return decor.getChildAt(i);
        }
        return null;
    }
}
