// RxJava 2's Observable under the shrunk name the app calls it by: a thin wrapper that hands on to
// the served io.reactivex.Observable.
package j.a;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public final class b0<T> {
    private final Observable<T> source;

    private b0(Observable<T> source) {
        this.source = source;
    }

    public static <T> b0<T> wrap(Observable<T> source) {
        return new b0<>(source);
    }

    public b0<T> subscribeOn(Scheduler scheduler) {
        return new b0<>(source.subscribeOn(scheduler));
    }

    public b0<T> observeOn(Scheduler scheduler) {
        return new b0<>(source.observeOn(scheduler));
    }

    public void subscribe(i0<? super T> observer) {
        source.subscribe(observer);
    }
}
