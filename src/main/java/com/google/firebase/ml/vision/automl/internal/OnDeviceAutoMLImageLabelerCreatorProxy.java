/*
 * Client side of the creator interface. It packs the handle and the options into a request, sends
 * transaction code 1 and turns the binder in the reply into a usable labeler.
 */
package com.google.firebase.ml.vision.automl.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import h.g.a.a.h.d_2;
import protocol.messages.v0;
import protocol.messages.x0;

public final class OnDeviceAutoMLImageLabelerCreatorProxy extends v0
        implements OnDeviceAutoMLImageLabelerCreator {

  OnDeviceAutoMLImageLabelerCreatorProxy(IBinder binder) {
    super(binder, "com.google.firebase.ml.vision.automl.internal.IOnDeviceAutoMLImageLabelerCreator");
  }

  @Override
  public final OnDeviceAutoMLImageLabeler createImageLabeler(
          d_2 loadImageLabelerHandle, OnDeviceAutoMLImageLabelerOptions options) throws RemoteException {
    Parcel parcelA = C();
    x0.a(parcelA, loadImageLabelerHandle);
    x0.a(parcelA, options);
    // Code 1 is the only code the creator stub dispatches, and it goes to createImageLabeler.
    Parcel parcelB = a(1, parcelA);
    IBinder binder = parcelB.readStrongBinder();
    OnDeviceAutoMLImageLabeler imageLabeler;

    // A null binder in the reply gives a null labeler instead of a proxy.
    if (binder == null) {
      imageLabeler = null;
    } else {
      IInterface queriedLocalInterface =
              binder.queryLocalInterface(
                      "com.google.firebase.ml.vision.automl.internal.IOnDeviceAutoMLImageLabeler");
      // When the labeler lives in this process, queryLocalInterface returns the object itself, so
      // calls skip parceling. Otherwise a proxy wraps the binder.
      if (queriedLocalInterface instanceof OnDeviceAutoMLImageLabeler) {
        imageLabeler = (OnDeviceAutoMLImageLabeler) queriedLocalInterface;
      } else {
        imageLabeler = new OnDeviceAutoMLImageLabelerProxy(binder);
      }
    }

    // The reply is recycled only after the binder has been read out of it.
    parcelB.recycle();
    return imageLabeler;
  }
}
