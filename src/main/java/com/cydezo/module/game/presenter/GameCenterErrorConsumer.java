/*
 * Adapts RxJava errors from the game-center request to GameCenterPresenter.onCenterError, which
 * only hides the loading state; the emitted object is cast to Throwable.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;

public final class GameCenterErrorConsumer implements Consumer {
    private final GameCenterPresenter presenter;

    GameCenterErrorConsumer(GameCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onCenterError((Throwable) obj);
    }
}
