/*
 * Runnable that the recreation presenter posts to the main handler; it only calls scheduleNext on
 * that presenter.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

public final class CheckAcrossRunnable implements Runnable {

    private final RecreationGiftAcrossPresenter presenter;

    CheckAcrossRunnable(RecreationGiftAcrossPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.scheduleNext();
    }
}
