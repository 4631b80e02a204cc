/*
 * Forwards each click to ToolbarUiController.onSettingClick with the clicked view; attached to
 * settingButton, it opens the live settings dialog.
 */
package com.cydezo.module.live_room.controller.toolbar;

import android.view.View;

public final class SettingClickListener implements View.OnClickListener {

    private final ToolbarUiController controller;

    SettingClickListener(ToolbarUiController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.onSettingClick(view);
    }

}
