/*
 * Empty event class with no fields and no declared constructor.
 */
package com.cydezo.module.live_room.event;

public class RoomStateEvent {
}
