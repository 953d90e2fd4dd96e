package com.pellatro.Go.adventure.bean;

/**
 * One ability of a lesson report: its level, the points added by this lesson, and progress out of
 * total towards the next level.
 */
public class ReportPropertyBean {

    private String name;
    private int level;
    private int added;
    private int total;
    private int progress;

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getAdded() {
        return added;
    }

    public int getTotal() {
        return total;
    }

    public int getProgress() {
        return progress;
    }
}
