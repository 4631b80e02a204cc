package com.dalnolia.live.tv.model;

/**
 * The gift picked in the gift grid, as the values sendBarrage takes: value1 whether to show it
 * as a barrage, value2 the gift id, value3 whether it is a hot word, value4 the gift name.
 */
public class MesModel {

    private boolean value1;
    private int value2;
    private boolean value3;
    private String value4;

    public boolean isValue1() {
        return value1;
    }

    public void setValue1(boolean value1) {
        this.value1 = value1;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public boolean isValue3() {
        return value3;
    }

    public void setValue3(boolean value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }
}
