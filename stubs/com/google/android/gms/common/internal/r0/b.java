package com.google.android.gms.common.internal.r0;

import android.os.Parcel;

/**
 * Play services' SafeParcelReader under the shrunk name b the ML pieces call; it reads what r0.c
 * writes. b(parcel) reads an object's header and gives the position where the object ends,
 * a(parcel) reads a field's header, a(header) its id, F a string field, Q a float field, Z skips a
 * field, J(parcel, end) checks the object was read to its end. A malformed parcel throws
 * IllegalArgumentException.
 */
public final class b {

    private static final int OBJECT_HEADER = 0x4F45;

    private b() {
    }

    public static int b(Parcel parcel) {
        int header = a(parcel);
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (a(header) != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new IllegalArgumentException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    public static int a(Parcel parcel) {
        return parcel.readInt();
    }

    public static int a(int header) {
        return header & 0xFFFF;
    }

    public static String F(Parcel parcel, int header) {
        int size = size(parcel, header);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(position + size);
        return value;
    }

    public static float Q(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size != 4) {
            throw new IllegalArgumentException("Expected size 4 got " + size);
        }
        return parcel.readFloat();
    }

    public static void Z(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static void J(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 : parcel.readInt();
    }
}
