/*
 * Plain mutable rectangle record: the constructor stores a creation time and four edges, and
 * isShow starts false.
 */
package com.pellatro.Go.adventure.widget;

public class Block {
    public long createTime;
    public boolean isShow = false;
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Block(long createTime, int left, int top, int right, int bottom) {
        this.createTime = createTime;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
