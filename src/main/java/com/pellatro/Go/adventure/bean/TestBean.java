/*
 * Holds one test's name, its unlocked flag and its crystal count, exposed only through getters.
 */
package com.pellatro.Go.adventure.bean;

/**
 * 作业里的一次测试
 */
public class TestBean {

    private String name;
    private boolean unlocked;
    //获得的水晶数, 满分5
    private int crystal;

    public String getName() {
        return name;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public int getCrystal() {
        return crystal;
    }
}
