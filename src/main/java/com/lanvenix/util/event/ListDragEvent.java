package com.lanvenix.util.event;

/**
 * Posted when a list starts (false) or stops (true) being dragged, or a game starts (false) and
 * ends (true): whether the room's page switch may be used again.
 */
public class ListDragEvent {
    public final boolean enable;

    public ListDragEvent(boolean enable) {
        this.enable = enable;
    }
}
