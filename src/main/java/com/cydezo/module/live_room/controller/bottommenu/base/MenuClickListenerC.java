/*
 * Click listener that routes a tap, with the tapped view, to the presenter's share handler; it
 * adds no logic of its own.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.view.View;

public final class MenuClickListenerC implements View.OnClickListener {
    private final BottomMenuController presenter;

    MenuClickListenerC(BottomMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.onShareClick(v);
    }
}
