/*
 * Forwards each click to the controller's onFloatAdsClose, passing the clicked view through
 * unchanged so the controller can tell which view fired.
 */
package com.cydezo.module.live_room.controller.action.base;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    private final ActionBaseController controller;

    ActionClickListener(ActionBaseController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.onFloatAdsClose(view);
    }
}
