package com.cydezo.biz.core.event;

/**
 * Selects the item of the stream bottom bar.
 */
public class BottomBarEvent {
    private final int type;

    public BottomBarEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
