/*
 * Passes every click, with its view, to the panel's onShowInputClick, the same target that
 * ClickListenerOne uses.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;

/**
 * Click callback for the chat button.
 */
public final class ClickListenerTwo implements View.OnClickListener {

    private final BarragePanel panel;

    ClickListenerTwo(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onShowInputClick(v);
    }
}
