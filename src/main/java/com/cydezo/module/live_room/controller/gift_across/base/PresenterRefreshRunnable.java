/*
 * Runnable that asks the captured presenter to tryPlayNext when run, so that call can be scheduled
 * for later.
 */
package com.cydezo.module.live_room.controller.gift_across.base;

public final class PresenterRefreshRunnable implements Runnable {
    private final BaseGiftAcrossPresenter presenter;

    PresenterRefreshRunnable(BaseGiftAcrossPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.tryPlayNext();
    }
}
