package com.google.firebase.ml.vision.automl.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.r0.c;
import com.google.android.gms.common.internal.r0.d_2;

/**
 * Parcelable for the options for creating an on device image labeler.
 */
@d_2.a(creator = "OnDeviceAutoMLImageLabelerOptionsParcelCreator")
public class OnDeviceAutoMLImageLabelerOptions extends com.google.android.gms.common.internal.r0.a {

    public static final Parcelable.Creator<OnDeviceAutoMLImageLabelerOptions> CREATOR =
            new OnDeviceAutoMLImageLabelerOptionsParcelCreator();

    /**
     * The minimum confidence of labels to return.
     */
    @d_2.c(id = 1)
    public final float confidenceThreshold;

    /**
     * The model name.
     */
    @d_2.c(id = 2)
    public final String modelName;

    /**
     * The file location of the model.
     */
    @d_2.c(id = 3)
    public final String filePath;

    /**
     * The asset file location of the model.
     */
    @d_2.c(id = 4)
    public final String assetFilePath;

    /**
     * Parameter ids must match the field ids 1 to 4 above and the field numbers written in
     * writeToParcel.
     */
    @d_2.b
    public OnDeviceAutoMLImageLabelerOptions(
            @d_2.e_2(id = 1) float confidenceThreshold,
            @d_2.e_2(id = 2) String modelName,
            @d_2.e_2(id = 3) String filePath,
            @d_2.e_2(id = 4) String assetFilePath) {
        this.confidenceThreshold = confidenceThreshold;
        this.modelName = modelName;
        this.filePath = filePath;
        this.assetFilePath = assetFilePath;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written under the same ids 1 to 4 that are declared on the fields.
        // Renumbering breaks parcels exchanged with the other side. The value from this first call
        // is passed to the last call and must be kept for it.
        int i = c.a(parcel);
        c.a(parcel, 1, confidenceThreshold);
        c.a(parcel, 2, modelName, false);
        c.a(parcel, 3, filePath, false);
        c.a(parcel, 4, assetFilePath, false);
        c.a(parcel, i);
    }
}
