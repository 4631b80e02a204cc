/*
 * Click listener that holds three text views and, on each click, passes them with the clicked view
 * to the panel's onBeautyClose. The views are fixed at construction, so one instance always
 * reports the same three.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;
import android.widget.TextView;

public final class ButtonClickListener implements View.OnClickListener {
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView actionView;
    private final BarragePanel controller;

    ButtonClickListener(BarragePanel controller, TextView titleView, TextView subtitleView, TextView actionView) {
        this.controller = controller;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.actionView = actionView;
    }

    @Override
    public void onClick(View v) {
        controller.onBeautyClose(titleView, subtitleView, actionView, v);
    }
}
