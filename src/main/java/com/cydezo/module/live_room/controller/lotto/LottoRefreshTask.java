/*
 * Calls the presenter's refreshLotto when run, so that a refresh can be passed around as a
 * Runnable.
 */
package com.cydezo.module.live_room.controller.lotto;

public final class LottoRefreshTask implements Runnable {
    private final LottoPresenter presenter;

    LottoRefreshTask(LottoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.refreshLotto();
    }


}
