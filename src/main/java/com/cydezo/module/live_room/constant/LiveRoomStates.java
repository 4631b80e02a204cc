/*
 * Defines three integer room state codes, numbered 1 through 3.
 */
package com.cydezo.module.live_room.constant;

public class LiveRoomStates {
    public static final int STATE_IDLE = 1;
    public static final int STATE_LIVE = 2;
    public static final int STATE_ENDED = 3;
}
