package com.prinonix.lib.sdk.room;

import com.prinonix.lib.sdk.bean.WwRoom;

/**
 * Hears the changes of the room the user is in (its state, its online count).
 */
public interface RoomChangeListener {
    void onRoomChanged(WwRoom room);
}
