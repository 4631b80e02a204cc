/*
 * ActionCallback that, when executed, calls the controller's handleBackPress; it only holds the
 * controller and adds no logic of its own.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import tv.fennevel.arch.ActionCallback;

public final class GiftBagRefreshCallback implements ActionCallback {
    private final GiftBagListController controller;

    GiftBagRefreshCallback(GiftBagListController controller) {
        this.controller = controller;
    }

    @Override
    public void execute() {
        controller.handleBackPress();
    }

}
