/*
 * Mutable pair of float coordinates recording a bubble position.
 */
package com.cydezo.biz.widget.bubble;

/**
 * 道具坐标类用于记录坐标
 */
public class BubblePosition {
    public float x, y;

    public BubblePosition(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
