/*
 * Forwards each room-info change from a lifecycle Observer straight to the controller's
 * applyRoomInfo, null values included, as the Nullable parameter allows.
 */
package com.cydezo.module.live_room.controller.action.base;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer<NewRoomInfoModel> {

    private final ActionBaseController controller;

    RoomInfoObserver(ActionBaseController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(@Nullable NewRoomInfoModel model) {
        controller.applyRoomInfo(model);
    }
}
