/*
 * Click listener that forwards every click, with the clicked view, to the holder's onHangUpClick;
 * the holder handles everything the click should do.
 */
package com.cydezo.module.live_room.controller.voicelinklist;

import android.view.View;

public final class ViewClickForwarderC implements View.OnClickListener {

    private final VoiceLinkListFragment.VoiceLinkViewHolder owner;

    ViewClickForwarderC(VoiceLinkListFragment.VoiceLinkViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onHangUpClick(view);
    }
}
