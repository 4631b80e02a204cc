/*
 * Click listener that calls shrink on its controller with the clicked view, returning the message
 * list to its compact size.
 */
package com.cydezo.module.stream.barrage;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    private final TakeBottomController controller;

    CloseClickListener(TakeBottomController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.shrink(v);
    }
}
