/*
 * Passes each room-info LiveData value, cast to NewRoomInfoModel, to the controller's
 * updatePlayUrl. A value of another type throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {

    private final GameAroundMenuController controller;

    RoomInfoObserver(GameAroundMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object t) {
        controller.updatePlayUrl((NewRoomInfoModel) t);
    }
}
