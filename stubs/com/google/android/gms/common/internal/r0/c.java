package com.google.android.gms.common.internal.r0;

import android.os.Parcel;

/**
 * Play services' SafeParcelWriter under the shrunk name c the ML pieces call. Each field is a
 * header int (id in the low 16 bits, size in the high 16, or 0xFFFF there and the size in the next
 * int) and its data; an object is such a field (id 0x4F45) around its fields. a(parcel) begins an
 * object and gives the position a(parcel, position) finishes it at; a(parcel, id, float) and
 * a(parcel, id, string, writeNull) write one field (a null string only when writeNull says so).
 */
public final class c {

    private static final int OBJECT_HEADER = 0x4F45;

    private c() {
    }

    public static int a(Parcel parcel) {
        return begin(parcel, OBJECT_HEADER);
    }

    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void a(Parcel parcel, int id, float value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeFloat(value);
    }

    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                parcel.writeInt(id);
            }
            return;
        }
        int start = begin(parcel, id);
        parcel.writeString(value);
        a(parcel, start);
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }
}
