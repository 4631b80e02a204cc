package com.cydezo.biz.strategy.jump.room;

import com.cydezo.biz.strategy.navigation.LiveRoomLauncher;

/**
 * LiveRoomLauncher under the name the room view model uses.
 */
public class RoomJumpBuilder extends LiveRoomLauncher {
}
