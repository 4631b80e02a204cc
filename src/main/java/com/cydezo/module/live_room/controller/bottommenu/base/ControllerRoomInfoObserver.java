/*
 * Observer that hands each room-info change to the presenter. The raw Object is cast to
 * NewRoomInfoModel, so null passes straight through, but any other type throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class ControllerRoomInfoObserver implements Observer {
    private final BottomMenuController presenter;

    ControllerRoomInfoObserver(BottomMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(@Nullable Object newRoomInfoModel) {
        presenter.setRoomInfo((NewRoomInfoModel) newRoomInfoModel);
    }
}
