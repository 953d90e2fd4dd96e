// RxAndroid's AndroidSchedulers under the shrunk name the app calls it by: a() is the main thread.
package j.a.s0.d;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
