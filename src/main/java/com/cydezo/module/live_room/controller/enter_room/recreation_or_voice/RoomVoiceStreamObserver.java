/*
 * Forwards each voice-stream LiveData change, cast to Boolean, to the controller, which keeps it
 * for its next layout choice.
 */
package com.cydezo.module.live_room.controller.enter_room.recreation_or_voice;

import android.arch.lifecycle.Observer;

public final class RoomVoiceStreamObserver implements Observer {

    private final RecreationEnterRoomController controller;

    RoomVoiceStreamObserver(RecreationEnterRoomController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object value) {
        controller.onVoiceStreamChanged((Boolean) value);
    }
}
