/*
 * Server side of the creator interface. asInterface turns a raw binder into a creator, and the
 * transaction handler unpacks code 1 into a call to createImageLabeler.
 */
package com.google.firebase.ml.vision.automl.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import h.g.a.a.h.d_2;
import protocol.messages.x0;

public abstract class OnDeviceAutoMLImageLabelerCreatorStub extends h.g.a.a.j.g.a
        implements OnDeviceAutoMLImageLabelerCreator {

  public OnDeviceAutoMLImageLabelerCreatorStub() {
    super("com.google.firebase.ml.vision.automl.internal.IOnDeviceAutoMLImageLabelerCreator");
  }

  /**
   * Returns null for a null binder, the local object when it is in this process, and otherwise a
   * proxy.
   */
  public static OnDeviceAutoMLImageLabelerCreator asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface queriedLocalInterface =
            binder.queryLocalInterface(
                    "com.google.firebase.ml.vision.automl.internal.IOnDeviceAutoMLImageLabelerCreator");
    if (queriedLocalInterface instanceof OnDeviceAutoMLImageLabelerCreator) {
      return (OnDeviceAutoMLImageLabelerCreator) queriedLocalInterface;
    } else {
      return new OnDeviceAutoMLImageLabelerCreatorProxy(binder);
    }
  }

  @Override
  protected final boolean a(int code, Parcel data, Parcel reply, int flags)
          throws RemoteException {
    if (code == 1) {
      // Reads the handle binder and then the options, which is the order the proxy writes them in.
      OnDeviceAutoMLImageLabeler imageLabeler = createImageLabeler(d_2.a.a(data.readStrongBinder()),
              x0.a(data, OnDeviceAutoMLImageLabelerOptions.CREATOR));
      reply.writeNoException();
      // The proxy reads this reply back with readStrongBinder.
      x0.a(reply, imageLabeler);
    } else {
      // Codes other than 1 return false.
      return false;
    }
    return true;
  }
}
