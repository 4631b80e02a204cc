/*
 * Forwards each click it receives to ToolbarUiController.onBackClick with the clicked view; the
 * controller attaches it to the navigation button.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {

    private final ToolbarUiController controller;

    BackClickListener(ToolbarUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.onBackClick(view);
    }

}
