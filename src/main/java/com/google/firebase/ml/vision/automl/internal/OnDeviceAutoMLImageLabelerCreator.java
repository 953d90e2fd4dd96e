/*
 * Binder interface with one call that builds an image labeler from a handle and options and
 * returns it as a binder interface.
 */
package com.google.firebase.ml.vision.automl.internal;

import android.os.IInterface;
import android.os.RemoteException;

import h.g.a.a.h.d_2;

public interface OnDeviceAutoMLImageLabelerCreator extends IInterface {

  OnDeviceAutoMLImageLabeler createImageLabeler(
          d_2 loadImageLabelerHandle, OnDeviceAutoMLImageLabelerOptions options) throws RemoteException;
}
