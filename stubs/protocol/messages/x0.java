package protocol.messages;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Play services' binder codecs under the shrunk name x0 the ML pieces call: a binder interface
 * (as its binder), a parcelable or null (a flag int, then the parcelable), and a boolean (an int),
 * each written and read back.
 */
public final class x0 {

    private x0() {
    }

    public static void a(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void a(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static <T extends Parcelable> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void a(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean a(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
