package com.cydezo.module.live_room.controller.gift_card.base;

/**
 * Binds the presenter so that e() (show the next queued gift) can be passed around as a Runnable.
 */
public final class DismissRunnable implements Runnable {
    private final BaseGiftCardPresenter presenter;

    DismissRunnable(BaseGiftCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.e();
    }
}
