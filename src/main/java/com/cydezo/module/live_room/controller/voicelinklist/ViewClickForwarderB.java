package com.cydezo.module.live_room.controller.voicelinklist;

import android.view.View;

/**
 * Click listener that forwards every click, with its view, to the holder's onRejectClick.
 */
public final class ViewClickForwarderB implements View.OnClickListener {

    private final VoiceLinkListFragment.ItemViewHolder owner;

    ViewClickForwarderB(VoiceLinkListFragment.ItemViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onRejectClick(view);
    }
}
