/*
 * Adapts room-info LiveData to the view: each change is cast to NewRoomInfoModel and passed to
 * showRoomInfo.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
    private final BottomMenuContract.View2 view;

    private RoomInfoObserver(BottomMenuContract.View2 view) {
        this.view = view;
    }

    /**
     * Package-private factory used by BaseBottomMenuP.observeRoomInfo.
     */
    static Observer of(BottomMenuContract.View2 view) {
        return new RoomInfoObserver(view);
    }

    @Override
    public void onChanged(Object o) {
        view.showRoomInfo((NewRoomInfoModel) o);
    }
}
