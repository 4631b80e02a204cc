package com.dalnolia.live.tv.model;

/**
 * A treasure box's progress: its type (4 and up pick the icon, 10 fills up, 11 is open), the
 * progress as "current/max" and whether it is active (status 1).
 */
public class BXProgressModel {

    private int boxType;
    private String progress;
    private int status;

    public int getBoxType() {
        return boxType;
    }

    public String getProgress() {
        return progress;
    }

    public int getStatus() {
        return status;
    }
}
