/*
 * Hands a failed center request to GameCenterPresenterLegacy.onCenterError, which only hides the
 * loading state; the emitted object is cast to Throwable.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;

public final class LegacyCenterErrorConsumer implements Consumer {
    private final GameCenterPresenterLegacy presenter;

    LegacyCenterErrorConsumer(GameCenterPresenterLegacy presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onCenterError((Throwable) obj);
    }
}
