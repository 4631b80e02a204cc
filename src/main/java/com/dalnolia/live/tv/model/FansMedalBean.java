/*
 * Fans medal data built from either a picture and color or only a local flag; width and height
 * start at 0.
 */
package com.dalnolia.live.tv.model;

import java.io.Serializable;

public class FansMedalBean implements Serializable{
    public String pic;
    public String color;
    public boolean isLocal;
    public int width;
    public int height;

    public FansMedalBean(String fansMedalPic, String fansMedalColor) {
        this.pic = fansMedalPic;
        this.color = fansMedalColor;
    }

    public FansMedalBean(boolean isLocal) {
        this.isLocal = isLocal;
    }
}
