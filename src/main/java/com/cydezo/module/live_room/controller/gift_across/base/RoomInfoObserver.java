/*
 * LiveData observer that casts each emitted value to NewRoomInfoModel and hands it to the
 * presenter's onRoomInfo. A value of another type throws ClassCastException, while null is passed
 * through.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
    private final BaseGiftAcrossPresenter presenter;

    RoomInfoObserver(BaseGiftAcrossPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object o) {
        presenter.onRoomInfo((NewRoomInfoModel) o);
    }
}
