/*
 * Stateless shared observer that casts each room-info change to NewRoomInfoModel and hands it to
 * the static VoiceLinkListUC.onRoomInfoUpdated; any other value type throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.arch.lifecycle.Observer;

import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoObserver implements Observer {

    static final Observer INSTANCE = new RoomInfoObserver();

    private RoomInfoObserver() {
    }


    @Override
    public void onChanged(Object value) {
        VoiceLinkListUC.onRoomInfoUpdated((NewRoomInfoModel) value);
    }
}
