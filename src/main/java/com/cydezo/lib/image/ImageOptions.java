package com.cydezo.lib.image;

import android.support.annotation.DrawableRes;

/**
 * How one image is loaded. -1 means "not set" for the placeholder, the error image, the size and
 * the corner radius. Setters return this for chaining.
 */
public class ImageOptions {

    private int placeholderRes = -1;
    private int errorRes = -1;
    private int width = -1;
    private int height = -1;
    private int cornerRadius = -1;
    private boolean circle;
    private boolean skipMemoryCache;
    private boolean skipDiskCache;

    public ImageOptions placeholderRes(@DrawableRes int res) {
        this.placeholderRes = res;
        return this;
    }

    public ImageOptions placeholder(@DrawableRes int res) {
        return placeholderRes(res);
    }

    public ImageOptions errorRes(@DrawableRes int res) {
        this.errorRes = res;
        return this;
    }

    public ImageOptions width(int width) {
        this.width = width;
        return this;
    }

    public ImageOptions height(int height) {
        this.height = height;
        return this;
    }

    /** Rounds the corners by this many px; -1 turns rounding off. */
    public ImageOptions cornerRadius(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    public ImageOptions circle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public ImageOptions skipMemoryCache(boolean skip) {
        this.skipMemoryCache = skip;
        return this;
    }

    public ImageOptions skipDiskCache(boolean skip) {
        this.skipDiskCache = skip;
        return this;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isSkipDiskCache() {
        return skipDiskCache;
    }
}
