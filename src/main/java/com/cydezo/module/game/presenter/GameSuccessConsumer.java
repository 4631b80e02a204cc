/*
 * RxJava 2 success callback that holds a strong reference to the presenter it was built with for
 * as long as the subscription keeps the consumer.
 */
package com.cydezo.module.game.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Forwards each GeneralResponse to presenter.onDeleteHistorySuccess. The constructor is package-private, so
 * only presenter-package code creates one.
 */
public final class GameSuccessConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterPresenterLegacy presenter;

    GameSuccessConsumer(GameCenterPresenterLegacy presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object response) throws Exception {
        // A value that is not a GeneralResponse throws ClassCastException at the cast; a supported
        // Robust patch runs in place of the forwarding.
        if(!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6897, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.presenter.onDeleteHistorySuccess((GeneralResponse)response);
        }
    }
}
