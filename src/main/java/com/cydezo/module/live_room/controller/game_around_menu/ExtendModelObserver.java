/*
 * Forwards each LiveData change to GameAroundLPresenter.onRoomInfoExtendChanged, casting the raw
 * value to NewRoomInfoExtendModel, so a value of any other type throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoExtendModel;

public final class ExtendModelObserver implements Observer {
    private final GameAroundLPresenter presenter;

    ExtendModelObserver(GameAroundLPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object value) {
        presenter.onRoomInfoExtendChanged((NewRoomInfoExtendModel) value);
    }
}
