/*
 * Serializable medal model holding a level plus either a picture and color, or a local flag. Width
 * and height are never set by either constructor, so they stay 0 until a caller assigns them.
 */
package com.dalnolia.live.tv.model.bean;

import java.io.Serializable;

/**
 * 描述 ：头像徽章模型
 */

public class FansMedalBean implements Serializable {

    public int level;
    public String pic;
    public String color;

    public int width;
    public int height;
    public boolean isLocal;

    public FansMedalBean(int level, String pic, String color) {
        this.level = level;
        this.pic = pic;
        this.color = color;
    }
    /** 用于生成本地勋章
     */
    public FansMedalBean(int level, boolean isLocal) {
        // This constructor leaves pic and color null, so only level and isLocal are usable.
        this.level = level;
        this.isLocal = isLocal;
    }
}
