package f.v;

import android.content.Context;

import androidx.multidex.MultiDex;

/** MultiDex under the shrunk name b the app calls: hands on to the served MultiDex. */
public final class b {
    private b() {
    }

    /** install */
    public static void c(Context context) {
        MultiDex.install(context);
    }
}
