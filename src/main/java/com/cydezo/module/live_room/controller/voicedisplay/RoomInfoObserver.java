/*
 * Forwards each room info LiveData value to the controller's onRoomInfoChanged, cast to
 * NewRoomInfoModel; a value of any other type throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.voicedisplay;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {
    private final VoiceDisplayController controller;

    RoomInfoObserver(VoiceDisplayController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        controller.onRoomInfoChanged((NewRoomInfoModel) o);
    }
}
