/*
 * Sends a failed history deletion to GameCenterPresenter.onDeleteHistoryError, so the view gets
 * onRetry; the emitted object is cast to Throwable.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;

public final class GameSaveErrorConsumer implements Consumer {
    private final GameCenterPresenter presenter;

    GameSaveErrorConsumer(GameCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onDeleteHistoryError((Throwable) obj);
    }
}
