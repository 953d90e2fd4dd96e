package com.pellatro.Go.adventure.bean;

/**
 * A user's standing in a classroom: the stars earned there and the gold held.
 */
public class ClassDataBean {
    private int star;
    private int gold;

    public int getStar() {
        return star;
    }

    public int getGold() {
        return gold;
    }
}
