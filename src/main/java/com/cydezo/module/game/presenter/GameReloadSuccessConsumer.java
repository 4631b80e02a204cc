/*
 * Receives the addHistory response from GameCenterPresenter.deleteGame and passes it to
 * onDeleteSuccess, which checks it and then reloads the play history.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class GameReloadSuccessConsumer implements Consumer {
    private final GameCenterPresenter presenter;

    GameReloadSuccessConsumer(GameCenterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onDeleteSuccess((GeneralResponse)obj);
    }
}
