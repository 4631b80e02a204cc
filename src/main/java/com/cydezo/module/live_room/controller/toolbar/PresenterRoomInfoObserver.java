/*
 * Receives room info changes from the RoomViewModel LiveData and hands each value, cast to
 * NewRoomInfoModel, to ToolbarPresenter.showRoomInfo, which updates the title.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class PresenterRoomInfoObserver implements Observer {

    private final ToolbarPresenter presenter;

    PresenterRoomInfoObserver(ToolbarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object o) {
        presenter.showRoomInfo((NewRoomInfoModel) o);
    }

}
