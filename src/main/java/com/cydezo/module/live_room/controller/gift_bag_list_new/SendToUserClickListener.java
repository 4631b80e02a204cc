/*
 * Forwards every click on its view to the controller's onSendToUserClick, passing the clicked view
 * along, and holds no state beyond the controller reference.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

public final class SendToUserClickListener implements View.OnClickListener {
    
    private final GiftBagListController controller;
    
    SendToUserClickListener(GiftBagListController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onClick(View v) {
        controller.onSendToUserClick(v);
    }
    
}
