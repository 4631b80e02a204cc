/*
 * Room-info observer registered once by showGiftPk; it casts each update to NewRoomInfoModel and
 * passes it to onRoomInfoChanged to bind the anchor.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {

    private final GiftPKController controller;

    RoomInfoObserver(GiftPKController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        controller.onRoomInfoChanged((NewRoomInfoModel) o);
    }

}
