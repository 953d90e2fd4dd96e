package com.pellatro.Go.adventure.weiqi;

/**
 * One move of a game record: its colour ("black" or "white"), its coordinates and its step
 * number in the game.
 */
public class Point {
    private String color;
    private int x;
    private int y;
    private int step;

    public Point(String color, int x, int y, int step) {
        this.color = color;
        this.x = x;
        this.y = y;
        this.step = step;
    }

    public String getColor() {
        return color;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getStep() {
        return step;
    }
}
