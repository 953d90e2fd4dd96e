package l.d3.w;

/** Kotlin's Function2 under the shrunk name p the stdlib pieces use: the served Function2. */
public interface p<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
