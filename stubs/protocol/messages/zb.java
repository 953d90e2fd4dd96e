package protocol.messages;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Plain stand-in for the ML library's frame metadata parcel under the shrunk name zb, which the
 * labeler binder (the first commit's OnDeviceAutoMLImageLabeler) passes with an image: nothing
 * here reads its contents, so it carries none.
 */
public class zb implements Parcelable {

    public static final Parcelable.Creator<zb> CREATOR = new Parcelable.Creator<zb>() {
        @Override
        public zb createFromParcel(Parcel parcel) {
            return new zb();
        }

        @Override
        public zb[] newArray(int size) {
            return new zb[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
