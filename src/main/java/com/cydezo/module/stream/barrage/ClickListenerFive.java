/*
 * Click listener tied to one panel that passes every click, with the clicked view, to the panel's
 * onSendClick.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;

/**
 * Click callback for the send button.
 */
public final class ClickListenerFive implements View.OnClickListener {

    private final BarragePanel panel;

    ClickListenerFive(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onSendClick(v);
    }
}
