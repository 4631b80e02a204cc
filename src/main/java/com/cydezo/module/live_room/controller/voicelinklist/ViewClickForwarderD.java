/*
 * Click listener that forwards every click, with the clicked view, to the holder's onUserClick;
 * the holder handles everything the click should do.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.view.View;

public final class ViewClickForwarderD implements View.OnClickListener {

    private final VoiceLinkListFragment.VoiceLinkViewHolder owner;

    ViewClickForwarderD(VoiceLinkListFragment.VoiceLinkViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onUserClick(view);
    }
}
