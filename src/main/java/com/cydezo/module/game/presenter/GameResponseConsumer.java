package com.cydezo.module.game.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Forwards each GeneralResponse to presenter.onHistoryLoaded. The consumer keeps a strong reference to
 * the presenter it was built with.
 */
public final class GameResponseConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterPresenterLegacy presenter;

    GameResponseConsumer(GameCenterPresenterLegacy presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object response) throws Exception {
        // Any value that is not a GeneralResponse fails the cast and is rethrown through accept's
        // Exception signature.
        if(!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6895, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.presenter.onHistoryLoaded((GeneralResponse)response);
        }
    }
}
