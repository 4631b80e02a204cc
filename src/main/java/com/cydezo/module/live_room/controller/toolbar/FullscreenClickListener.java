/*
 * Forwards each click to ToolbarUiController.onFullscreenClick with the clicked view; the
 * controller attaches it to fullscreenButton to toggle screen orientation.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.view.View;

public final class FullscreenClickListener implements View.OnClickListener {

    private final ToolbarUiController controller;

    FullscreenClickListener(ToolbarUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.onFullscreenClick(view);
    }

}
