package com.cydezo.module.homepage.event;

/**
 * Posted when a list is pulled to refresh. type names the tab: 0 the index tab, 2 recreation.
 */
public class ListRefreshEvent {
    private final int type;

    public ListRefreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
