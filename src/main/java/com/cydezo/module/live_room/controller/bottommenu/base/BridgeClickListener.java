/*
 * Click listener that forwards each tap, together with the tapped view, to the presenter's
 * share-item handler, along with the Responder bridge captured at construction.
 */
package com.cydezo.module.live_room.controller.bottommenu.base;

import android.view.View;

import com.cydezo.bridge.callback.Responder;

public final class BridgeClickListener implements View.OnClickListener {
    private final BottomMenuController presenter;
    private final Responder bridge;

    BridgeClickListener(BottomMenuController presenter, Responder bridge1) {
        this.presenter = presenter;
        this.bridge = bridge1;
    }

    @Override
    public void onClick(View v) {
        presenter.onShareItemClick(bridge, v);
    }
}
