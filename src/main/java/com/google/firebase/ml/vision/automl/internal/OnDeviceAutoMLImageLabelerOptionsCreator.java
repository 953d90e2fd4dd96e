/*
 * Rebuilds an ImageLabelParcel from a parcel. It loops while the data position is before the bound
 * i, reading a header for each field and switching on its id: ids 1 and 2 are strings, id 3 is a
 * float, and any other id goes to b.Z. Fields that are absent keep their defaults of null and 0.
 */
package com.google.firebase.ml.vision.automl.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.r0.b;

public final class OnDeviceAutoMLImageLabelerOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = b.b(parcel);
        String key = null;
        String path = null;
        float categoryNumber = 0;
        while (parcel.dataPosition() < i) {
            int cs = b.a(parcel);
            switch (b.a(cs)) {
                case 1:
                    key = b.F(parcel, cs);
                    break;
                case 2:
                    path = b.F(parcel, cs);
                    break;
                case 3:
                    categoryNumber = b.Q(parcel, cs);
                    break;
                default:
                    b.Z(parcel, cs);
            }
        }
        b.J(parcel, i);
        return new ImageLabelParcel(key, path, categoryNumber);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ImageLabelParcel[size];
    }
}
