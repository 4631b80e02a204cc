package com.cydezo.biz.core.event;

/**
 * Gift PK state of the room: whether one runs, and its mode.
 */
public class GiftPkEvent {
    public boolean inPk;
    public int pkMode;

    public GiftPkEvent(boolean inPk, int pkMode) {
        this.inPk = inPk;
        this.pkMode = pkMode;
    }
}
