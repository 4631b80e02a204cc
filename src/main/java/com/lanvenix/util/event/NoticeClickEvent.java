package com.lanvenix.util.event;

/**
 * Posted when a notice naming another room is tapped.
 */
public class NoticeClickEvent {
    public final int roomId;

    public NoticeClickEvent(int roomId) {
        this.roomId = roomId;
    }
}
