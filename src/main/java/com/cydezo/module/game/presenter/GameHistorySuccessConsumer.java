/*
 * Passes each history response, cast to GeneralResponse, to GameCenterPresenter.onHistoryLoaded,
 * which shows the list or calls onRefresh when it is empty.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class GameHistorySuccessConsumer implements Consumer {
    private final GameCenterPresenter presenter;

    GameHistorySuccessConsumer(GameCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onHistoryLoaded((GeneralResponse) obj);
    }
}
