package com.pellatro.Go.adventure.bean;

/**
 * One adventure level as Cocos reports it to the parents' center. unlockTime is in milliseconds
 * and 0 when no unlock date is set.
 */
public class AdventureBean {

    private String name;
    private boolean paid;
    private long unlockTime;
    private boolean unlocked;
    private int star;

    public String getName() {
        return name;
    }

    public boolean isPaid() {
        return paid;
    }

    public long getUnlockTime() {
        return unlockTime;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public int getStar() {
        return star;
    }
}
