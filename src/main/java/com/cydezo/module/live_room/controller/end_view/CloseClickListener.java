/*
 * Forwards each click on the end view's close button to EndViewController.onCloseClick, which
 * finishes the activity.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    CloseClickListener(EndViewController controller) {
        this.controller = controller;
    }

    private final EndViewController controller;

    @Override
    public void onClick(View v) {
        controller.onCloseClick(v);
    }
}
