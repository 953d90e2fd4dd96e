package androidx.appcompat.app;

/** AppCompatDelegate under the shrunk name g_2 the app calls: hands on to the served one. */
public final class g_2 {
    private g_2() {
    }

    /** setDefaultNightMode */
    public static void g(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
