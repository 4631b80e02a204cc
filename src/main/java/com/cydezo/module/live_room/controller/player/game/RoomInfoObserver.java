/*
 * Casts each room-info value from the LiveData to NewRoomInfoModel and passes it to
 * onRoomInfoChanged; a null value is passed through and ignored there.
 */
package com.cydezo.module.live_room.controller.player.game;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
    private final GameLivePlayerController controller;

    RoomInfoObserver(GameLivePlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        controller.onRoomInfoChanged((NewRoomInfoModel) o);
    }
}
