package l;

/**
 * Kotlin's Pair under the shrunk name u0 the stdlib pieces use: two values. The served Pair is
 * final, so this is its own class; the map pieces (l.t2) hand its values on as served Pairs.
 */
public final class u0<A, B> {

    private final A first;
    private final B second;

    public u0(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
