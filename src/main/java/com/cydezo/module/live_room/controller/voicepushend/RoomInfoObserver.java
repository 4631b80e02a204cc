/*
 * Forwards each room-info value from the activity's VoiceStreamViewModel to the end controller,
 * which keeps the latest one for building share content.
 */
package com.cydezo.module.live_room.controller.voicepushend;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {

    private final VoiceStreamEndController view;

    RoomInfoObserver(VoiceStreamEndController view) {
        this.view = view;
    }

    @Override
    public void onChanged(Object o) {
        view.setRoomInfo((NewRoomInfoModel) o);
    }
}
