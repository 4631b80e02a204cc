/*
 * Forwards each room-info LiveData update, cast to NewRoomInfoModel, to
 * RankPresenter.updateGuardCount, which pushes the summed guard count to the view.
 */
package com.cydezo.module.live_room.controller.game_rank;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class GuardCountObserver implements Observer {
    private final RankPresenter presenter;

    GuardCountObserver(RankPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(Object value) {
        presenter.updateGuardCount((NewRoomInfoModel) value);
    }
}
