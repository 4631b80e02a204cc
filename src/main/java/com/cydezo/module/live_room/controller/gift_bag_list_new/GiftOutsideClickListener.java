package com.cydezo.module.live_room.controller.gift_bag_list_new;

import tv.fennevel.arch.ActionCallback;

/**
 * A touch outside the open gift panel closes it.
 */
public final class GiftOutsideClickListener implements ActionCallback {
    private final VerGiftBagListController owner;

    GiftOutsideClickListener(VerGiftBagListController owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        owner.onOutsideTouch();
    }
}
