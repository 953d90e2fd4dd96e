package l.x2.m;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Kotlin's COROUTINE_SUSPENDED under the shrunk name d_2, the base of the stdlib piece l.x2.m.b: the served stdlib's marker. */
public class d_2 {

    d_2() {
    }

    public static Object a() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
