/*
 * Forwards each click to PlayerFloatView.onLockClick, which toggles the clicked view's selected
 * state and the lock mode.
 */
package com.cydezo.module.live_room.controller.player_float;

import android.view.View;

public final class LockClickListener implements View.OnClickListener {

    private final PlayerFloatView controller;

    LockClickListener(PlayerFloatView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onLockClick(v);
    }
}
