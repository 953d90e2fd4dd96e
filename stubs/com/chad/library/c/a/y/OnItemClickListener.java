package com.chad.library.c.a.y;

/**
 * The app also names the row-tap listener f_2 OnItemClickListener in this package; it is the same
 * listener.
 */
public interface OnItemClickListener extends f_2 {
}
