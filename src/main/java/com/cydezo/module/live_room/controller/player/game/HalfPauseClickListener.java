/*
 * Passes clicks on the half-pause button to the controller's onHalfPauseClick, which refreshes the
 * stream, disables StrategyConfig and hides the button.
 */
package com.cydezo.module.live_room.controller.player.game;

import android.view.View;

public final class HalfPauseClickListener implements View.OnClickListener {
    private final GameLivePlayerController controller;

    HalfPauseClickListener(GameLivePlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onHalfPauseClick(v);
    }
}
