package com.lanvenix.live;

import com.prinonix.lib.sdk.bean.WwRoom;

/**
 * What a claw room screen hears about its room.
 */
public final class RoomCallbacks {
    private RoomCallbacks() {
    }

    /**
     * Told when the room's data (state, viewers) changes.
     */
    public interface RoomStatusCallback {
        void onRoomUpdated(WwRoom room);
    }
}
