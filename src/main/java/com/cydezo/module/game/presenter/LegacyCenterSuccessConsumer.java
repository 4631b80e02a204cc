/*
 * Feeds each center response, cast to GeneralResponse, into
 * GameCenterPresenterLegacy.onCenterLoaded, which either shows the center or only hides loading
 * when nothing is there.
 */
package com.cydezo.module.game.presenter;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class LegacyCenterSuccessConsumer implements Consumer {
    private final GameCenterPresenterLegacy presenter;

    LegacyCenterSuccessConsumer(GameCenterPresenterLegacy presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        this.presenter.onCenterLoaded((GeneralResponse) obj);
    }
}
