/*
 * Maps a failed history deletion in GameCenterPresenterLegacy to onDeleteHistoryError, which asks
 * the view to retry; the error arrives cast to Throwable.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;

public final class LegacySaveErrorConsumer implements Consumer {
    private final GameCenterPresenterLegacy presenter;

    LegacySaveErrorConsumer(GameCenterPresenterLegacy presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onDeleteHistoryError((Throwable) obj);
    }
}
