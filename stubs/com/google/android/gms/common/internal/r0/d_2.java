package com.google.android.gms.common.internal.r0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Play services' SafeParcelable under the shrunk name d_2 the ML pieces use, for its plain marker
 * annotations of a parcelable written field by field (r0.c writes, r0.b reads): a the class (its
 * creator's name), b the constructor, c a field and e_2 a constructor parameter (each its id).
 * The parcelables' base r0.a doesn't implement it, since its member c would hide the writer r0.c
 * from their code.
 */
public interface d_2 {

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.TYPE)
    @interface a {
        String creator();
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.CONSTRUCTOR)
    @interface b {
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.FIELD)
    @interface c {
        int id();
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    @interface e_2 {
        int id();
    }
}
