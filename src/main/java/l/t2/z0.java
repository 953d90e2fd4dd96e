/*
 * Map helpers exposed as statics that forward their arguments unchanged to b1 or c1 and return
 * that result. The overloads taking a Map for a, a capacity, a single u0, and the int-to-int b go
 * to b1; those taking u0 varargs, an Iterable of u0, no arguments, or a Map for j and k go to c1.
 * The private constructor leaves only these statics usable.
 */
package l.t2;

import java.util.HashMap;
import java.util.Map;

public final class z0 extends d1 {
    private z0() {
    }

    @l.a1
    @l.g1(version = "1.3")
    @n.b.a.d_2
    public static final <K, V> Map<K, V> a(@n.b.a.d_2 Map<K, V> map) {
        return b1.a(map);
    }

    @l.a1
    @l.g1(version = "1.3")
    @n.b.a.d_2
    public static final <K, V> Map<K, V> a(int capacity) {
        return b1.a(capacity);
    }

    /**
     * The only varargs builder typed to return HashMap instead of Map, taking that type from c1.b.
     */
    @n.b.a.d_2
    public static final <K, V> HashMap<K, V> b(@n.b.a.d_2 l.u0<? extends K, ? extends V>... pairs) {
        return c1.b(pairs);
    }

    @n.b.a.d_2
    public static final <K, V> Map<K, V> e(@n.b.a.d_2 l.u0<? extends K, ? extends V>... pairs) {
        return c1.e(pairs);
    }

    @n.b.a.d_2
    public static final <K, V> Map<K, V> d(@n.b.a.d_2 l.u0<? extends K, ? extends V>... pairs) {
        return c1.d(pairs);
    }

    @n.b.a.d_2
    public static final <K, V> Map<K, V> a(@n.b.a.d_2 l.u0<? extends K, ? extends V> pair) {
        return b1.a(pair);
    }

    @n.b.a.d_2
    public static final <K, V> Map<K, V> b() {
        return c1.b();
    }

    @l.g1(version = "1.1")
    @n.b.a.d_2
    public static final <K, V> Map<K, V> j(@n.b.a.d_2 Map<? extends K, ? extends V> map) {
        return c1.j(map);
    }

    @l.g1(version = "1.1")
    @n.b.a.d_2
    public static final <K, V> Map<K, V> k(@n.b.a.d_2 Map<? extends K, ? extends V> map) {
        return c1.k(map);
    }

    @l.a1
    public static final int b(int size) {
        return b1.b(size);
    }

    @n.b.a.d_2
    public static final <K, V> Map<K, V> a(@n.b.a.d_2 Iterable<? extends l.u0<? extends K, ? extends V>> iterable) {
        return c1.a(iterable);
    }
}
