/*
 * Runnable whose only job is to call onApplyTimeout on the owning VoiceLinkListUC whenever it is
 * run.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

public final class UcRefreshRunnable implements Runnable {

    private final VoiceLinkListUC owner;

    UcRefreshRunnable(VoiceLinkListUC owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onApplyTimeout();
    }
}
