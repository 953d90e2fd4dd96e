package h.g.a.a.j.g;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Play services' binder stub base under the shrunk name a the ML pieces' stubs extend: a Binder
 * that is its own interface under the given descriptor (so queryLocalInterface finds it in the
 * same process) and hands each call, once its interface token is checked, to a(code, data, reply,
 * flags).
 */
public abstract class a extends Binder implements IInterface {

    protected a(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return a(code, data, reply, flags);
    }

    protected abstract boolean a(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
