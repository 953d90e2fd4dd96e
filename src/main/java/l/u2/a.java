/*
 * Comparison helpers as statics that forward to b or c: a(first, second) returns b's int result,
 * a() and d() return Comparators from b, and b(first, second) returns the value c.b picks.
 */
package l.u2;

import java.util.Comparator;

import l.g1;

public final class a extends d_2 {
    private a() {
    }

    public static <T extends Comparable<?>> int a(@n.b.a.e_2 T first, @n.b.a.e_2 T second) {
        return b.a(first, second);
    }

    @n.b.a.d_2
    public static final <T extends Comparable<? super T>> Comparator<T> a() {
        return b.a();
    }

    @g1(version = "1.1")
    @n.b.a.d_2
    public static final <T extends Comparable<? super T>> T b(@n.b.a.d_2 T first, @n.b.a.d_2 T second) {
        return c.b(first, second);
    }

    @n.b.a.d_2
    public static final <T extends Comparable<? super T>> Comparator<T> d() {
        return b.d();
    }
}
