/*
 * Click listener tied to one panel that passes every click, with the clicked view, to the panel's
 * onBeautyClick.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;

/**
 * Click callback for the beauty button.
 */
public final class ClickListenerFour implements View.OnClickListener {

    private final BarragePanel panel;

    ClickListenerFour(BarragePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.onBeautyClick(v);
    }
}
