/*
 * Client-side proxy that forwards each labeler call across the binder. It uses the codes the Stub
 * dispatches on: 1 for labelImage, 2 for reset, 3 for close and 4 for isLoaded.
 */
package com.google.firebase.ml.vision.automl.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import h.g.a.a.h.d_2;
import protocol.messages.v0;
import protocol.messages.x0;
import protocol.messages.zb;

public final class OnDeviceAutoMLImageLabelerProxy extends v0
        implements OnDeviceAutoMLImageLabeler {

  OnDeviceAutoMLImageLabelerProxy(IBinder binder) {
    super(binder, "com.google.firebase.ml.vision.automl.internal.IOnDeviceAutoMLImageLabeler");
  }

  @Override
  public final ImageLabelParcel[] labelImage(d_2 image, zb metadata)
          throws RemoteException {
    Parcel parcelA = C();
    x0.a(parcelA, image);
    x0.a(parcelA, metadata);
    Parcel parcelB = a(1, parcelA);
    // The array is read before the reply is recycled, because a recycled parcel cannot be read.
    ImageLabelParcel[] infos = parcelB.createTypedArray(ImageLabelParcel.CREATOR);
    parcelB.recycle();
    return infos;
  }

  @Override
  public final void close() throws RemoteException {
    // Unlike labelImage and isLoaded, close and reset read nothing back from a reply.
    b(3, C());
  }

  @Override
  public final void reset() throws RemoteException {
    b(2, C());
  }

  @Override
  public final boolean isLoaded() throws RemoteException {
    Parcel parcelA = C();
    Parcel parcelB = a(4, parcelA);
    boolean isLoaded = x0.a(parcelB);
    parcelB.recycle();
    return isLoaded;
  }
}
