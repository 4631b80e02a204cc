/*
 * Runnable that calls the captured controller's requestSlideOut when run, so the slide-out can be
 * scheduled.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

public final class ViewActionRunnable implements Runnable {
    private final BaseGiftAcrossController view;

    ViewActionRunnable(BaseGiftAcrossController view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestSlideOut();
    }
}
