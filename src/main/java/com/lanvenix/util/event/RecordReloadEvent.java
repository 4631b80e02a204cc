package com.lanvenix.util.event;

/**
 * Asks the catch records of a room to reload.
 */
public class RecordReloadEvent {
    public final int roomId;

    public RecordReloadEvent(int roomId) {
        this.roomId = roomId;
    }
}
