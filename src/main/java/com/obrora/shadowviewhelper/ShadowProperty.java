package com.obrora.shadowviewhelper;

/**
 * The shadow a view gets from {@link ShadowViewHelper}: its colour and its blur radius in pixels.
 */
public class ShadowProperty {

    private int shadowColor;
    private int shadowRadius;

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }
}
