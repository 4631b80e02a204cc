/*
 * Click listener that routes a tap, with the tapped view, to the presenter's input handler; it
 * adds no logic of its own.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.view.View;

public final class MenuClickListenerD implements View.OnClickListener {
    private final BottomMenuController presenter;

    MenuClickListenerD(BottomMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onInputClick(v);
    }
}
