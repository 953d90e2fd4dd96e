package l.u2;

import kotlin.comparisons.ComparisonsKt;

/** Kotlin's maxOf of two values under the shrunk name c that the stdlib piece l.u2.a hands on to: the served stdlib's. */
public class c {

    c() {
    }

    public static <T extends Comparable<? super T>> T b(T first, T second) {
        return ComparisonsKt.maxOf(first, second);
    }
}
