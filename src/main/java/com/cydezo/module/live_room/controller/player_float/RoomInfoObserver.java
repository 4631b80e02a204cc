/*
 * Passes each changed value to the presenter's showRoomInfo, cast to NewRoomInfoModel; a non-null
 * value of another type throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.player_float;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {

    private final PlayerFloatPresenter presenter;

    RoomInfoObserver(PlayerFloatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object object) {
        presenter.showRoomInfo((NewRoomInfoModel) object);
    }
}
