/*
 * Forwards every click on the view it is attached to to PlayerFloatView.onCloseClick, passing the
 * clicked view.
 */
package com.cydezo.module.live_room.controller.player_float;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    private final PlayerFloatView controller;

    CloseClickListener(PlayerFloatView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onCloseClick(v);
    }
}
