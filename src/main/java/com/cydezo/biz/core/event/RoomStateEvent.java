package com.cydezo.biz.core.event;

/**
 * The home screen's room state: 1 visible, 2 hidden, 3 left.
 */
public class RoomStateEvent {
    public int state;
    /** The same value under the name some subscribers read. */
    public int type;

    public RoomStateEvent(int state) {
        this.state = state;
        this.type = state;
    }
}
