/*
 * Forwards each click to PlayerFloatView.onFullScreenClick, which asks the activity's orientation
 * lock helper to lock landscape temporarily.
 */
package com.cydezo.module.live_room.controller.player_float;

import android.view.View;

public final class FullScreenClickListener implements View.OnClickListener {

    private final PlayerFloatView controller;

    FullScreenClickListener(PlayerFloatView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onFullScreenClick(v);
    }
}
