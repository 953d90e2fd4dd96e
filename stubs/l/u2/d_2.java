package l.u2;

/** A part of Kotlin's comparison functions under the shrunk name d_2: the base of the stdlib piece l.u2.a, with nothing it calls. */
public class d_2 {

    d_2() {
    }
}
