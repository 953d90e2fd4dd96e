/*
 * Statics over l.x2.d_2 values that forward to c or d_2: two a overloads turn a function object
 * and a completion, plus a receiver value in the second, into an l.x2.d_2 of l2, one maps a d_2
 * through c.a, and a() returns d_2.a().
 */
package l.x2.m;

import l.d3.w.l_2;
import l.d3.w.p;
import l.g1;
import l.l2;

public final class b extends d_2 {
    private b() {
    }

    @g1(version = "1.3")
    @n.b.a.d_2
    public static final <T> l.x2.d_2<l2> a(@n.b.a.d_2 l_2<? super l.x2.d_2<? super T>, ? extends Object> receiver, @n.b.a.d_2 l.x2.d_2<? super T> completion) {
        return c.a(receiver, completion);
    }

    @g1(version = "1.3")
    @n.b.a.d_2
    public static final <T> l.x2.d_2<T> a(@n.b.a.d_2 l.x2.d_2<? super T> receiver) {
        return c.a(receiver);
    }

    @n.b.a.d_2
    public static final Object a() {
        return d_2.a();
    }

    @g1(version = "1.3")
    @n.b.a.d_2
    public static final <R, T> l.x2.d_2<l2> a(@n.b.a.d_2 p<? super R, ? super l.x2.d_2<? super T>, ? extends Object> receiver, R value, @n.b.a.d_2 l.x2.d_2<? super T> completion) {
        return c.a(receiver, value, completion);
    }
}
