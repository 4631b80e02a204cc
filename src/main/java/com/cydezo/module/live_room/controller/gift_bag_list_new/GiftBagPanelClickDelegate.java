/*
 * Click listener that captures a controller and a panel when built and, on each click, calls the
 * controller's onShowSendClick with that panel and the clicked view.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

public final class GiftBagPanelClickDelegate implements View.OnClickListener {
    
    private final GiftBagListController controller;
    private final GiftBagPanel panel;
    
    GiftBagPanelClickDelegate(GiftBagListController controller, GiftBagPanel panel) {
        this.controller = controller;
        this.panel = panel;
    }
    
    @Override
    public void onClick(View v) {
        controller.onShowSendClick(panel, v);
    }
    
}
