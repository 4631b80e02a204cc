/*
 * Passes each room info LiveData emission to AnchorHeaderController.onRoomInfoChanged, which
 * updates the slug and category label.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {

    private final AnchorHeaderController controller;

    RoomInfoObserver(AnchorHeaderController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        // A null value passes the cast and is then ignored by the controller.
        controller.onRoomInfoChanged((NewRoomInfoModel) o);
    }

}
