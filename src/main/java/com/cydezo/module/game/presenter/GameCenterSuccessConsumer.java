/*
 * Forwards each game-center response to GameCenterPresenter.onCenterLoaded after casting the
 * emitted object to GeneralResponse; exceptions from the presenter propagate out of accept.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class GameCenterSuccessConsumer implements Consumer {
    private final GameCenterPresenter presenter;

    GameCenterSuccessConsumer(GameCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onCenterLoaded((GeneralResponse) obj);
    }
}
