/*
 * Receives room info changes registered in ToolbarUiController's constructor and passes each
 * value, cast to NewRoomInfoModel, to selectPlayUrl to choose the casting URL.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class UiRoomInfoObserver implements Observer {

    private final ToolbarUiController controller;

    UiRoomInfoObserver(ToolbarUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        controller.selectPlayUrl((NewRoomInfoModel) o);
    }

}
