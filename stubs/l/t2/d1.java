package l.t2;

/** A part of Kotlin's map functions under the shrunk name d1: the base of the stdlib piece l.t2.z0, with nothing it calls. */
public class d1 {

    d1() {
    }
}
