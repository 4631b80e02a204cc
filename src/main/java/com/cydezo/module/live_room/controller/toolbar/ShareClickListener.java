/*
 * Forwards each click to ToolbarUiController.onShareClick with the clicked view; attached to
 * shareButton, it opens the share dialog.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {

    private final ToolbarUiController controller;

    ShareClickListener(ToolbarUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.onShareClick(view);
    }

}
