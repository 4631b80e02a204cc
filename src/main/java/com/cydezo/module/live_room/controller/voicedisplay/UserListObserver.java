/*
 * Forwards each user list LiveData value to the controller's onUserListChanged, cast to a raw
 * List, where it redraws the voice display.
 */
package com.cydezo.module.live_room.controller.voicedisplay;

import android.arch.lifecycle.Observer;

import java.util.List;

public final class UserListObserver implements Observer {
    private final VoiceDisplayController controller;

    UserListObserver(VoiceDisplayController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        controller.onUserListChanged((List) o);
    }
}
