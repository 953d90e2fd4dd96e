/*
 * Holds a single integer, Left, read and written through one getter and setter.
 */
package com.pellatro.Go.adventure.bean;

public class SendCodeBean {

    private int Left;

    public int getLeft() {
        return Left;
    }

    public void setLeft(int left) {
        Left = left;
    }
}
