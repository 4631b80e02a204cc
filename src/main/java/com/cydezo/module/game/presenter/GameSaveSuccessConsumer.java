/*
 * Completes a history deletion started by GameCenterPresenter.deleteHistory: the response is cast
 * to GeneralResponse and passed to onDeleteHistorySuccess, which triggers onLoadMore.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class GameSaveSuccessConsumer implements Consumer {
    private final GameCenterPresenter presenter;

    GameSaveSuccessConsumer(GameCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onDeleteHistorySuccess((GeneralResponse) obj);
    }
}
