package com.google.firebase.ml.vision.automl.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.r0.c;

/**
 * Stand-in for the ML library's image label parcel, which the labeler binder (the first commit's
 * OnDeviceAutoMLImageLabeler) hands back: two texts and a confidence, fields 1 to 3. Its creator
 * is the first commit's OnDeviceAutoMLImageLabelerOptionsCreator, which reads those fields.
 */
public class ImageLabelParcel extends com.google.android.gms.common.internal.r0.a {

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ImageLabelParcel> CREATOR = new OnDeviceAutoMLImageLabelerOptionsCreator();

    private final String key;
    private final String path;
    private final float categoryNumber;

    ImageLabelParcel(String key, String path, float categoryNumber) {
        this.key = key;
        this.path = path;
        this.categoryNumber = categoryNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = c.a(parcel);
        c.a(parcel, 1, key, false);
        c.a(parcel, 2, path, false);
        c.a(parcel, 3, categoryNumber);
        c.a(parcel, start);
    }
}
