package com.sl.utakephoto.c;

import android.net.Uri;

import com.sl.utakephoto.b.a;

import java.util.List;

/**
 * uTakePhoto's ITakePhotoResult under the shrunk name b (a class, as the app's Kotlin callers
 * extend it): the outcome of one album or camera pick.
 */
public abstract class b {

    public abstract void takeSuccess(List<Uri> uriList);

    public abstract void takeFailure(a ex);

    public abstract void takeCancel();
}
