package com.cydezo.module.live_room.controller.voicelinklist;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to the holder's onMuteClick.
 */
public final class ViewClickForwarderB implements View.OnClickListener {

    private final VoiceLinkListFragment.VoiceLinkViewHolder owner;

    ViewClickForwarderB(VoiceLinkListFragment.VoiceLinkViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onMuteClick(view);
    }
}
