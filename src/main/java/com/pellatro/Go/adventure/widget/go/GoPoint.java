/*
 * Holds one board intersection by row and column, its stone colour (NULL unless given, for empty),
 * and an ImageView for drawing it.
 */
package com.pellatro.Go.adventure.widget.go;

import android.widget.ImageView;

public class GoPoint {

    public enum STATUS {
        NULL, WHITE, BLACK
    }

    public ImageView imageView;
    public STATUS status;
    public int row;
    public int col;

    public GoPoint( int row, int col ) {
        this.row = row;
        this.col = col;
        status = STATUS.NULL;

    }

    public GoPoint( int row, int col, STATUS status ) {
        this.row = row;
        this.col = col;
        this.status = status;
    }
}
