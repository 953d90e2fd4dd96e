// RxJava 2's Observer under the shrunk name the app calls it by; it receives its Disposable under
// the shrunk name c.
package j.a;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import j.a.u0.c;

public abstract class i0<T> implements Observer<T> {
    public abstract void onSubscribe(c d);

    @Override
    public final void onSubscribe(Disposable d) {
        onSubscribe(new c() {
            @Override
            public void dispose() {
                d.dispose();
            }

            @Override
            public boolean isDisposed() {
                return d.isDisposed();
            }
        });
    }
}
