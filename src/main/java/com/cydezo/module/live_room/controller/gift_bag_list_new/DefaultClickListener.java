/*
 * One shared, stateless click listener whose clicks go to the controller's static onEmptyClick, so
 * no controller instance is needed to build it.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

public final class DefaultClickListener implements View.OnClickListener {

    static final View.OnClickListener instance = new DefaultClickListener();

    private DefaultClickListener() {
    }

    @Override
    public void onClick(View v) {
        GiftBagListController.onEmptyClick(v);
    }
}
