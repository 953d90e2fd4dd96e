package h.g.d.a0;

import java.util.AbstractMap;
import java.util.Set;

import com.google.gson.internal.LinkedTreeMap;

/**
 * Gson's LinkedTreeMap under the shrunk name j_2 the app builds, over a served LinkedTreeMap
 * (which is final): keys keep their insertion order, and a repeated key keeps its last value.
 */
public final class j_2<K, V> extends AbstractMap<K, V> {
    private final LinkedTreeMap<K, V> map = new LinkedTreeMap<>();

    @Override
    public V put(K key, V value) {
        return map.put(key, value);
    }

    @Override
    public V get(Object key) {
        return map.get(key);
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return map.entrySet();
    }
}
