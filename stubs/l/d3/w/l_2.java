package l.d3.w;

/** Kotlin's Function1 under the shrunk name l_2 the stdlib pieces use: the served Function1. */
public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
