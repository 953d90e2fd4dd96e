package com.google.android.gms.common.internal.r0;

import android.os.Parcelable;

/** Play services' AbstractSafeParcelable under the shrunk name a the ML pieces extend: a safe parcelable with no file descriptors. */
public abstract class a implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
