/*
 * Click listener tied to one panel that passes every click, with the clicked view, to the panel's
 * onShowInputClick.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;

/**
 * Click callback for the show-input button.
 */
public final class ClickListenerOne implements View.OnClickListener {

    private final BarragePanel panel;

    ClickListenerOne(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onShowInputClick(v);
    }
}
