/*
 * Runnable that calls the controller's resetNobleScroll when run, so the reset can be scheduled
 * for later.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

public final class ResetNobleScrollTask implements Runnable {
    private final GiftBagListController controller;

    ResetNobleScrollTask(GiftBagListController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.resetNobleScroll();
    }

}
