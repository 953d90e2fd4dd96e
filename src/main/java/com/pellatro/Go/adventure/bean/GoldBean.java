package com.pellatro.Go.adventure.bean;

/**
 * One star of the class's star reward: its type (1 to 3, which explosion it gets) and the gold it
 * brings.
 */
public class GoldBean {
    private int type;
    private int gold;

    public GoldBean(int type, int gold) {
        this.type = type;
        this.gold = gold;
    }

    public int getType() {
        return type;
    }

    public int getGold() {
        return gold;
    }
}
