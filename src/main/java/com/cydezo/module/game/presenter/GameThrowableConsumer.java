package com.cydezo.module.game.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * Routes stream errors to this presenter's onHistoryError. Unlike GameThrowableAction, this keeps a
 * per-presenter reference instead of a static call.
 */
public final class GameThrowableConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterPresenterLegacy presenter;

    GameThrowableConsumer(GameCenterPresenterLegacy presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object throwable) throws Exception {
        if(!PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 6896, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.presenter.onHistoryError((Throwable)throwable);
        }
    }
}
