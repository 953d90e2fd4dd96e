package l.u2;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Kotlin's comparison functions under the shrunk name b that the stdlib piece l.u2.a hands on to:
 * a(first, second) compareValues (null first), a() naturalOrder, d() reverseOrder, each the
 * served stdlib's.
 */
public class b {

    b() {
    }

    public static <T extends Comparable<?>> int a(T first, T second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static <T extends Comparable<? super T>> Comparator<T> a() {
        return ComparisonsKt.naturalOrder();
    }

    public static <T extends Comparable<? super T>> Comparator<T> d() {
        return ComparisonsKt.reverseOrder();
    }
}
