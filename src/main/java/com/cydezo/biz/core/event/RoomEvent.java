package com.cydezo.biz.core.event;

/**
 * The barrage panel asks the room to refresh.
 */
public class RoomEvent {
}
