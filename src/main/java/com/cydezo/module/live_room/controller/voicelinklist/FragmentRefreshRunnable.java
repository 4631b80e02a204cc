/*
 * Runnable that asks the held VoiceLinkListFragment to reloadList each time it runs, and keeps no
 * other state.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

public final class FragmentRefreshRunnable implements Runnable {

    private final VoiceLinkListFragment fragment;

    FragmentRefreshRunnable(VoiceLinkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.reloadList();
    }
}
