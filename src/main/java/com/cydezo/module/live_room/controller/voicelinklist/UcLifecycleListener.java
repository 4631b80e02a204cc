/*
 * ActionCallback whose execute forwards straight to the owner's handleBackPress, so the owning
 * VoiceLinkListUC decides what the action does.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import tv.fennevel.arch.ActionCallback;

public final class UcLifecycleListener implements ActionCallback {

    private final VoiceLinkListUC owner;

    UcLifecycleListener(VoiceLinkListUC owner) {
        this.owner = owner;
    }


    @Override
    public void execute() {
        owner.handleBackPress();
    }
}
