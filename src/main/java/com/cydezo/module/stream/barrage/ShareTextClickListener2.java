/*
 * Holds three text views; each click passes them, in constructor order, together with the clicked
 * view to the panel's onBeautyPerformance.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;
import android.widget.TextView;

/**
 * Click callback that hands three text views and the clicked view to the panel.
 */
public final class ShareTextClickListener2 implements View.OnClickListener {

    private final BarragePanel panel;
    private final TextView firstView;
    private final TextView secondView;
    private final TextView thirdView;

    ShareTextClickListener2(BarragePanel panel, TextView firstView, TextView secondView, TextView thirdView) {
        this.panel = panel;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public void onClick(View v) {
        panel.onBeautyPerformance(firstView, secondView, thirdView, v);
    }
}
