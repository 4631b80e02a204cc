/*
 * Runnable that calls the controller's resetGiftScroll when run, so the reset can be scheduled for
 * later.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

public final class ResetGiftScrollTask implements Runnable {

    private final GiftBagListController controller;

    ResetGiftScrollTask(GiftBagListController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.resetGiftScroll();
    }
}
