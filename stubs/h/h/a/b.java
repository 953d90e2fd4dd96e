package h.h.a;

/** ImmersionBar's BarHide under the shrunk name b the app passes: the one value it uses. */
public enum b {
    /** Hides both the status bar and the navigation bar. */
    FLAG_HIDE_BAR
}
