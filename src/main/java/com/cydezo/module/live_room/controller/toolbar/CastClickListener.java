/*
 * Forwards each click to ToolbarUiController.onCastClick with the clicked view; the controller
 * attaches it to its cast button, tvButton.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.view.View;

public final class CastClickListener implements View.OnClickListener {

    private final ToolbarUiController controller;

    CastClickListener(ToolbarUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.onCastClick(view);
    }

}
