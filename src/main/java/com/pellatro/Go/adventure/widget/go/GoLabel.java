/*
 * Holds one board label: a row, a column and the text shown there, all in public mutable fields.
 */
package com.pellatro.Go.adventure.widget.go;

/**
 * 标签棋牌
 */
class GoLabel {
    public int row;
    public int column;
    public String text;

    public GoLabel(int row, int column, String text) {
        this.row = row;
        this.column = column;
        this.text = text;
    }
}
