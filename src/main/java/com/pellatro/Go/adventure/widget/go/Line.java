/*
 * Holds one grid segment's two end points in pixels and whether it is drawn with the bold stroke
 * width.
 */
package com.pellatro.Go.adventure.widget.go;

public class Line {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public boolean bold;

    public Line(float startX, float startY, float endX, float endY, boolean bold) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.bold = bold;
    }
}
