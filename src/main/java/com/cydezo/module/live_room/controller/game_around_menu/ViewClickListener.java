/*
 * An inflate callback that casts the value it receives to View and passes it to bindViews on the
 * controller given at construction. A non-View value throws ClassCastException.
 */
package com.cydezo.module.live_room.controller.game_around_menu;

import android.view.View;

import com.cydezo.module.live_room.util.viewstub.InflateCallback;

public final class ViewClickListener implements InflateCallback {
    private final GameAroundMenuController controller;

    ViewClickListener(GameAroundMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object t) {
        controller.bindViews((View) t);
    }
}
