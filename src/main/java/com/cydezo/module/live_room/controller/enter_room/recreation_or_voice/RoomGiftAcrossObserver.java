/*
 * Forwards each gift-across LiveData change, cast to Boolean, to the presenter together with the
 * view captured at construction, so the presenter can slide the panel in.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import android.arch.lifecycle.Observer;

import com.cydezo.module.live_room.controller.enter_room.recreation_or_voice.RecreationEnterRoomContract.RecreationEnterRoomViewContract;

public final class RoomGiftAcrossObserver implements Observer {

    private final RecreationEnterRoomPresenter presenter;
    private final RecreationEnterRoomViewContract view;

    RoomGiftAcrossObserver(RecreationEnterRoomPresenter presenter, RecreationEnterRoomViewContract view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onChanged(Object value) {
        presenter.onGiftAcrossStateChanged(view, (Boolean) value);
    }
}
