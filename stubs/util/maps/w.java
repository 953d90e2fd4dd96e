package util.maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Kotlin's collection helper under the name w the app calls: members called by the app only.
 */
public final class w {
    private w() {
    }

    /**
     * reversed: a new list of the items, last first. The caller walks a node list from its end,
     * so locked nodes before the last reached one are the ones unlocked.
     */
    public static <T> List<T> C(Iterable<? extends T> items) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        Collections.reverse(list);
        return list;
    }
}
