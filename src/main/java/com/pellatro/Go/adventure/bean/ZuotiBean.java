package com.pellatro.Go.adventure.bean;

import java.util.List;

/**
 * One group of thinking exercises as Cocos reports it to the parents' center, with its exercises
 * in features.
 */
public class ZuotiBean {

    private String name;
    private List<Item> features;

    public String getName() {
        return name;
    }

    public List<Item> getFeatures() {
        return features;
    }

    /**
     * One exercise: the stars won out of totalStar, shown once it is unlocked.
     */
    public static class Item {

        private String name;
        private boolean unlocked;
        private int star;
        private int totalStar;

        public String getName() {
            return name;
        }

        public boolean isUnlocked() {
            return unlocked;
        }

        public int getStar() {
            return star;
        }

        public int getTotalStar() {
            return totalStar;
        }
    }
}
