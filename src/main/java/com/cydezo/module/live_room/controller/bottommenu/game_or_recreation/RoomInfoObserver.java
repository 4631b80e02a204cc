/*
 * Passes each room-info LiveData update to the controller, casting the raw value to
 * NewRoomInfoModel, so that the controller's cached room info follows the RoomViewModel.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

/**
 * 设置房间相关信息观察器
 */
public final class RoomInfoObserver implements Observer {

    private final BottomLandMenuController controller;

    RoomInfoObserver(BottomLandMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        controller.onRoomInfoChanged((NewRoomInfoModel) o);
    }
}
