/*
 * Routes a failed history request to GameCenterPresenter.onHistoryError, which falls back to the
 * view's onRefresh; the emitted object is cast to Throwable.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;

public final class GameHistoryErrorConsumer implements Consumer {
    private final GameCenterPresenter presenter;

    GameHistoryErrorConsumer(GameCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onHistoryError((Throwable) obj);
    }
}
