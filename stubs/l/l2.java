package l;

/**
 * Kotlin's Unit under the shrunk name l2 the stdlib pieces use, only as a type argument (of the
 * continuations that l.x2.m.c hands back from the served stdlib, whose value is the served Unit).
 */
public final class l2 {

    private l2() {
    }
}
