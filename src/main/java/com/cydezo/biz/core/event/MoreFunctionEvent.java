package com.cydezo.biz.core.event;

/**
 * Shows or hides the more-function menu; unreadCount is the number of unread messages.
 */
public class MoreFunctionEvent {
    public boolean show;
    public int unreadCount;
    /** The same count under the name some subscribers read. */
    public int count;

    public MoreFunctionEvent(boolean show) {
        this.show = show;
    }

    public MoreFunctionEvent(int unreadCount) {
        this.unreadCount = unreadCount;
        this.count = unreadCount;
    }
}
