/*
 * Runnable that calls refreshWaitingList on the owning VoiceLinkListUC each time it runs, and does
 * nothing else.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

public final class UcLeaveRunnable implements Runnable {

    private final VoiceLinkListUC owner;

    UcLeaveRunnable(VoiceLinkListUC owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshWaitingList();
    }
}
