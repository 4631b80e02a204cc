/*
 * Adapts the raw Observer interface for the float-window presenter. Each LiveData value is cast to
 * NewRoomInfoModel and passed to onRoomInfoChanged, so a value of any other type throws
 * ClassCastException.
 */
package com.cydezo.module.live_room.controller.floatwindow;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {

    private final FloatWindowPresenter presenter;

    RoomInfoObserver(FloatWindowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object t) {
        presenter.onRoomInfoChanged((NewRoomInfoModel) t);
    }
}
