package com.cydezo.module.live_room.controller.more_function;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

/**
 * Forwards each room-info update to the controller, casting the value to NewRoomInfoModel.
 */
public final class RoomInfoObserver implements Observer {

    private final ThirdFunctionController owner;

    RoomInfoObserver(ThirdFunctionController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        owner.onRoomInfoChanged((NewRoomInfoModel) o);
    }
}
