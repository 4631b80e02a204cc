package com.cydezo.module.live_room.controller.gift_across.base;

/**
 * When run, calls requestSlideOut on the held controller, which it keeps strongly referenced.
 */
public final class ViewActionRunnable implements Runnable {
    private final GameGiftAcrossController view;

    ViewActionRunnable(GameGiftAcrossController view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestSlideOut();
    }
}
