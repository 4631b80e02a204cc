package com.dalnolia.live.tv.utils.event;

/**
 * EventBus message from the home channel tabs (1 and 2 name what happened to the category
 * panel).
 */
public class CategoryEvent {

    private final int type;

    public CategoryEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
