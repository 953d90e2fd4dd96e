package com.pellatro.Go.adventure.widget.go;

/**
 * A mark drawn on a point of the board (circle, triangle, square or cross), at the indexes of the
 * point's two coordinate letters.
 */
public class GoSignLabel {
    public int row;
    public int column;
    public String text;

    public GoSignLabel(int row, int column, String text) {
        this.row = row;
        this.column = column;
        this.text = text;
    }
}
