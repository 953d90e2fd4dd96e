package l.t2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Kotlin's JVM map functions under the shrunk name b1 that the stdlib piece l.t2.z0 hands on to:
 * each hands on to the served stdlib's MapsKt (build, createMapBuilder, mapOf of one pair,
 * mapCapacity). Pairs (l.u0) go on as served Pairs.
 */
public class b1 {

    b1() {
    }

    public static <K, V> Map<K, V> a(Map<K, V> builder) {
        return MapsKt.build(builder);
    }

    public static <K, V> Map<K, V> a(int capacity) {
        return MapsKt.createMapBuilder(capacity);
    }

    public static <K, V> Map<K, V> a(l.u0<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair(pair));
    }

    public static int b(int size) {
        return MapsKt.mapCapacity(size);
    }

    static <K, V> Pair<K, V> pair(l.u0<? extends K, ? extends V> pair) {
        return new Pair<>(pair.getFirst(), pair.getSecond());
    }

    @SuppressWarnings("unchecked")
    static <K, V> Pair<K, V>[] pairs(l.u0<? extends K, ? extends V>[] pairs) {
        Pair<K, V>[] served = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            served[i] = pair(pairs[i]);
        }
        return served;
    }
}
