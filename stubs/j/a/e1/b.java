// RxJava 2's Schedulers under the shrunk name the app calls it by: b() is the io scheduler.
package j.a.e1;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class b {
    public static Scheduler b() {
        return Schedulers.io();
    }
}
