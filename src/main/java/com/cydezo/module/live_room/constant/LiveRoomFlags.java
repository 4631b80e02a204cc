/*
 * Holds one shared integer flag for live rooms, whose value is 1.
 */
package com.cydezo.module.live_room.constant;

public class LiveRoomFlags {
    public static final int GAME_TYPE = 1;
}
