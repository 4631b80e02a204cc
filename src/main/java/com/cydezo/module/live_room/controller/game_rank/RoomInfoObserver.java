/*
 * Caches each room-info LiveData value, cast to NewRoomInfoModel, in RankPresenter through
 * setRoomInfo, so later URL builds and getUid can read it.
 */
package com.cydezo.module.live_room.controller.game_rank;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
    private final RankPresenter presenter;

    RoomInfoObserver(RankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object value) {
        presenter.setRoomInfo((NewRoomInfoModel) value);
    }
}
