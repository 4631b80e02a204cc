/*
 * Serves as the inflate callback for the end-view stub; accept casts its argument to a View and
 * hands it to EndViewController.initViews.
 */
package com.cydezo.module.live_room.controller.end_view;

import android.view.View;

import com.cydezo.module.live_room.util.viewstub.InflateCallback;

public final class EndViewInflateListener implements InflateCallback {

    EndViewInflateListener(EndViewController controller) {
        this.controller = controller;
    }

    private final EndViewController controller;

    @Override
    public void accept(Object o) {
        controller.initViews((View)o);
    }
}
