package l.x2.m;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import l.d3.w.l_2;
import l.d3.w.p;
import l.l2;

/**
 * Kotlin's JVM coroutine intrinsics under the shrunk name c that the stdlib piece l.x2.m.b hands
 * on to: createCoroutineUnintercepted (of a suspending function with no argument, or with a
 * receiver value) and intercepted, each the served stdlib's. A continuation the served one hands
 * back is handed on as a d_2 (l.x2.d_2 is the served Continuation), itself when it is one.
 */
public class c {

    c() {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> l.x2.d_2<l2> a(l_2<? super l.x2.d_2<? super T>, ? extends Object> receiver, l.x2.d_2<? super T> completion) {
        return wrap(IntrinsicsKt.createCoroutineUnintercepted((Function1) receiver, completion));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> l.x2.d_2<T> a(l.x2.d_2<? super T> receiver) {
        return wrap(IntrinsicsKt.intercepted((Continuation) receiver));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R, T> l.x2.d_2<l2> a(p<? super R, ? super l.x2.d_2<? super T>, ? extends Object> receiver, R value, l.x2.d_2<? super T> completion) {
        return wrap(IntrinsicsKt.createCoroutineUnintercepted((Function2) receiver, value, completion));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static l.x2.d_2 wrap(final Continuation continuation) {
        if (continuation instanceof l.x2.d_2) {
            return (l.x2.d_2) continuation;
        }
        return new l.x2.d_2() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }
        };
    }
}
