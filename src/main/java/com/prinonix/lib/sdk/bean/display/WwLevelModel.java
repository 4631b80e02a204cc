package com.prinonix.lib.sdk.bean.display;

/**
 * A user's doll collection figures: how many dolls he has caught and how many of each level.
 */
public class WwLevelModel {
    private int total;
    private int sun;
    private int moon;
    private int star;
    private int medal;

    public int getTotal() {
        return total;
    }

    public int getSun() {
        return sun;
    }

    public int getMoon() {
        return moon;
    }

    public int getStar() {
        return star;
    }

    public int getMedal() {
        return medal;
    }
}
