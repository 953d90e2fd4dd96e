package l.x2;

/** Kotlin's Continuation under the shrunk name d_2 the stdlib pieces use: the served Continuation. */
public interface d_2<T> extends kotlin.coroutines.Continuation<T> {
}
