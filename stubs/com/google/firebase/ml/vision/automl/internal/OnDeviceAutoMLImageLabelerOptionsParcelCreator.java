package com.google.firebase.ml.vision.automl.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.r0.b;

/**
 * The ML library's creator of the first commit's OnDeviceAutoMLImageLabelerOptions (its CREATOR
 * names it): reads the fields its writeToParcel writes, 1 the confidence threshold, 2 the model
 * name, 3 the file path and 4 the asset file path, and skips any other.
 */
final class OnDeviceAutoMLImageLabelerOptionsParcelCreator implements Parcelable.Creator<OnDeviceAutoMLImageLabelerOptions> {

    @Override
    public OnDeviceAutoMLImageLabelerOptions createFromParcel(Parcel parcel) {
        int end = b.b(parcel);
        float confidenceThreshold = 0;
        String modelName = null;
        String filePath = null;
        String assetFilePath = null;
        while (parcel.dataPosition() < end) {
            int header = b.a(parcel);
            switch (b.a(header)) {
                case 1:
                    confidenceThreshold = b.Q(parcel, header);
                    break;
                case 2:
                    modelName = b.F(parcel, header);
                    break;
                case 3:
                    filePath = b.F(parcel, header);
                    break;
                case 4:
                    assetFilePath = b.F(parcel, header);
                    break;
                default:
                    b.Z(parcel, header);
            }
        }
        b.J(parcel, end);
        return new OnDeviceAutoMLImageLabelerOptions(confidenceThreshold, modelName, filePath, assetFilePath);
    }

    @Override
    public OnDeviceAutoMLImageLabelerOptions[] newArray(int size) {
        return new OnDeviceAutoMLImageLabelerOptions[size];
    }
}
