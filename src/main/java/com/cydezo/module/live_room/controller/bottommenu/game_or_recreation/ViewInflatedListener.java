/*
 * Callback given to the view-stub inflater; once the landscape menu stub is inflated, it passes
 * the new view to the controller's bindViews, which wires up the buttons.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.view.View;

import com.cydezo.module.live_room.util.viewstub.InflateCallback;

public final class ViewInflatedListener implements InflateCallback {

    private final BottomLandMenuController controller;

    ViewInflatedListener(BottomLandMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object view) {
        controller.bindViews((View) view);
    }
}
