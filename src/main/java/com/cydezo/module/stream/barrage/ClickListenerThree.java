/*
 * Click listener tied to one panel that passes every click, with the clicked view, to the panel's
 * onRoomEventClick.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;

/**
 * Click callback for the room event button.
 */
public final class ClickListenerThree implements View.OnClickListener {

    private final BarragePanel panel;

    ClickListenerThree(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onRoomEventClick(v);
    }
}
