/*
 * Touch listener for the message list that hands every event to the controller's handleTouch and
 * returns its result, which is always false.
 */
package com.cydezo.module.stream.barrage;

import android.view.MotionEvent;
import android.view.View;

public final class ScrollTouchListener implements View.OnTouchListener {
    private final TakeBottomController controller;

    ScrollTouchListener(TakeBottomController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return controller.handleTouch(v, event);
    }
}
