// RxJava 2's Disposable under the shrunk name the app calls it by.
package j.a.u0;

import io.reactivex.disposables.Disposable;

public interface c extends Disposable {
}
