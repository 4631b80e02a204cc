package com.cydezo.module.live_room.controller.voicelinklist;

import android.arch.lifecycle.Observer;

import java.util.List;

/**
 * Passes each changed value to onUserListChanged. A value that is not a List throws
 * ClassCastException.
 */
public final class UcListObserver implements Observer {

    private final VoiceLinkListUC owner;

    UcListObserver(VoiceLinkListUC owner) {
        this.owner = owner;
    }


    @Override
    public void onChanged(Object value) {
        owner.onUserListChanged((List) value);
    }
}
