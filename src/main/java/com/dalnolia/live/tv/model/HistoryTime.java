package com.dalnolia.live.tv.model;

/**
 * A section header of the watch history: 0 today, 1 yesterday, 2 earlier.
 */
public class HistoryTime {

    private final int type;

    public HistoryTime(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
