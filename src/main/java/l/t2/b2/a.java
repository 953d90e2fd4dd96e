/*
 * Static array helpers for int, long, short and byte arrays, each passing its arguments unchanged
 * to the same-named method of the superclass c and returning that result; the private constructor
 * keeps instances from being made.
 */
package l.t2.b2;

import l.g1;
import l.t;

import n.b.a.e_2;

public final class a extends c {
    private a() {
    }

    @g1(version = "1.4")
    @t
    public static final boolean a(@e_2 int[] array, @e_2 int[] other) {
        return c.a(array, other);
    }

    @g1(version = "1.4")
    @t
    public static final boolean a(@e_2 long[] array, @e_2 long[] other) {
        return c.a(array, other);
    }

    @g1(version = "1.4")
    @t
    public static final boolean a(@e_2 short[] array, @e_2 short[] other) {
        return c.a(array, other);
    }

    @g1(version = "1.4")
    @t
    public static final boolean a(@e_2 byte[] array, @e_2 byte[] other) {
        return c.a(array, other);
    }

    /**
     * int and long arrays go to c.m while short and byte arrays go to c.l, so callers must pick
     * the name that matches the element type.
     */
    @g1(version = "1.4")
    @t
    @n.b.a.d_2
    public static final String m(@e_2 int[] array) {
        return c.m(array);
    }

    @g1(version = "1.4")
    @t
    @n.b.a.d_2
    public static final String m(@e_2 long[] array) {
        return c.m(array);
    }

    @g1(version = "1.4")
    @t
    @n.b.a.d_2
    public static final String l(@e_2 short[] array) {
        return c.l(array);
    }

    @g1(version = "1.4")
    @t
    @n.b.a.d_2
    public static final String l(@e_2 byte[] array) {
        return c.l(array);
    }
}
