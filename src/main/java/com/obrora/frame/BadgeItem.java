package com.obrora.frame;

/**
 * One frame of a badge animation: the file the frame image is stored in.
 */
public class BadgeItem {

    private final String path;

    public BadgeItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
