/*
 * Binder interface for an image labeler that may live in another process, plus a Stub that turns
 * incoming transaction codes into calls on it. The codes are 1 to label an image, 2 to reset, 3 to
 * close and 4 to report whether it is loaded. The proxy sends these same codes.
 */
package com.google.firebase.ml.vision.automl.internal;

import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import h.g.a.a.h.d_2;
import protocol.messages.x0;
import protocol.messages.zb;

public interface OnDeviceAutoMLImageLabeler extends IInterface {

  ImageLabelParcel[] labelImage(d_2 image, zb metadata) throws RemoteException;

  void close() throws RemoteException;

  void reset() throws RemoteException;

  boolean isLoaded() throws RemoteException;

  public static abstract class Stub extends h.g.a.a.j.g.a implements OnDeviceAutoMLImageLabeler {
    public Stub() {
      super("com.google.firebase.ml.vision.automl.internal.IOnDeviceAutoMLImageLabeler");
    }

    @Override
    protected final boolean a(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
      if (code == 1) {
        // Reads the image binder first and the metadata parcelable second, which is the order the
        // proxy writes them in.
        ImageLabelParcel[] infos = labelImage(d_2.a.a(data.readStrongBinder()),
                x0.a(data, zb.CREATOR));
        reply.writeNoException();
        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE. The proxy reads this array back with
        // createTypedArray.
        reply.writeTypedArray(infos, 1);
      } else if (code == 2) {
        reset();
        reply.writeNoException();
      } else if (code == 3) {
        close();
        reply.writeNoException();
      } else if (code == 4) {
        boolean isLoaded = isLoaded();
        reply.writeNoException();
        x0.a(reply, isLoaded);
      } else {
        // Any unknown code returns false, so the transaction is reported as not handled.
        return false;
      }
      return true;
    }
  }
}
