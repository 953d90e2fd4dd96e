package h.g.a.a.h;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Play services' IObjectWrapper under the shrunk name d_2 the ML pieces pass over binders (an
 * image, a handle): a binder interface with no calls of its own. a.a(binder) is its asInterface:
 * the local wrapper in the same process, else a proxy of the binder.
 */
public interface d_2 extends IInterface {

    final class a {

        private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        private a() {
        }

        public static d_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof d_2 ? (d_2) local : new Proxy(binder);
        }

        private static final class Proxy extends protocol.messages.v0 implements d_2 {

            Proxy(IBinder binder) {
                super(binder, DESCRIPTOR);
            }
        }
    }
}
