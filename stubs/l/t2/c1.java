package l.t2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Kotlin's map functions under the shrunk name c1 that the stdlib piece l.t2.z0 hands on to: each
 * hands on to the served stdlib's MapsKt. b: hashMapOf, e: mapOf, d: mutableMapOf (e and d both
 * give a LinkedHashMap of the pairs in order), b(): emptyMap, j: toMap, k: toMutableMap (copies),
 * a: toMap of pairs. Pairs (l.u0) go on as served Pairs.
 */
public class c1 {

    c1() {
    }

    @SafeVarargs
    public static <K, V> HashMap<K, V> b(l.u0<? extends K, ? extends V>... pairs) {
        return MapsKt.hashMapOf(b1.pairs(pairs));
    }

    @SafeVarargs
    public static <K, V> Map<K, V> e(l.u0<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(b1.pairs(pairs));
    }

    @SafeVarargs
    public static <K, V> Map<K, V> d(l.u0<? extends K, ? extends V>... pairs) {
        return MapsKt.mutableMapOf(b1.pairs(pairs));
    }

    public static <K, V> Map<K, V> b() {
        return MapsKt.emptyMap();
    }

    public static <K, V> Map<K, V> j(Map<? extends K, ? extends V> map) {
        return MapsKt.toMap(map);
    }

    public static <K, V> Map<K, V> k(Map<? extends K, ? extends V> map) {
        return MapsKt.toMutableMap(map);
    }

    public static <K, V> Map<K, V> a(Iterable<? extends l.u0<? extends K, ? extends V>> pairs) {
        List<Pair<K, V>> served = new ArrayList<>();
        for (l.u0<? extends K, ? extends V> pair : pairs) {
            served.add(b1.pair(pair));
        }
        return MapsKt.toMap(served);
    }
}
