/*
 * Forwards every click on its view to the controller's onSendGiftClick, passing the clicked view
 * along, and holds no state beyond the controller reference.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

public final class SendGiftClickListener implements View.OnClickListener {
    
    private final GiftBagListController controller;
    
    SendGiftClickListener(GiftBagListController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onClick(View v) {
        controller.onSendGiftClick(v);
    }
    
}
