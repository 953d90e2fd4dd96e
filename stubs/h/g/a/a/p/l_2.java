package h.g.a.a.p;

/** Play services' Task under the shrunk name l_2 the ML pieces use, only as the type of a task handed on. */
public abstract class l_2<TResult> {
}
