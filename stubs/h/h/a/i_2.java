package h.h.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Small replacement for ImmersionBar under the shrunk name i_2 the app calls, over the activity
 * window's flags and colours: the chained members called by the app only. Settings gather in the
 * chain and l() applies them.
 */
public final class i_2 {
    private final Activity activity;
    private boolean hideBars;
    private boolean fullScreen;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int statusBarColor = Color.TRANSPARENT;

    private i_2(Activity activity) {
        this.activity = activity;
    }

    /** with */
    public static i_2 j(Activity activity) {
        return new i_2(activity);
    }

    /** hideBar */
    public i_2 a(b barHide) {
        hideBars = barHide == b.FLAG_HIDE_BAR;
        return this;
    }

    /** fullScreen: the content also lays out under a transparent navigation bar. */
    public i_2 i(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /** statusBarDarkFont */
    public i_2 j(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** fitsSystemWindows: the content frame is padded clear of the status bar. */
    public i_2 c(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** statusBarColor, as a colour string such as "#ffffff". */
    public i_2 h(String color) {
        statusBarColor = Color.parseColor(color);
        return this;
    }

    /** statusBarColor, as a colour resource. */
    public i_2 l(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** keyboardEnable: the window resizes for the soft keyboard. */
    public i_2 h(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** init */
    public void l() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (hideBars) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        View content = window.getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            content.setPadding(0, fitsSystemWindows ? statusBarHeight() : 0, 0, 0);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
