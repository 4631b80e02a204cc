/*
 * Event with no fields; its type alone is the signal.
 */
package com.cydezo.module.live_room.event;

public class RoomRefreshEvent {

    public RoomRefreshEvent() {
    }
}
