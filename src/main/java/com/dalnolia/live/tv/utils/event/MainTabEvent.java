package com.dalnolia.live.tv.utils.event;

/**
 * EventBus message to the main tabs: type selects the tab to show (1 or 2).
 */
public class MainTabEvent {

    private final int type;

    public MainTabEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
