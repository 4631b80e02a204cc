/*
 * Error callback for RxJava 2 streams; its private constructor leaves INSTANCE as the only object.
 */
package com.cydezo.module.game.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

/**
 * Stateless RxJava 2 error consumer shared through INSTANCE. It passes each error to the static
 * logHistoryError.
 */
public final class GameThrowableAction implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Consumer INSTANCE = new GameThrowableAction();

    private GameThrowableAction() {
    }

    @Override
    public void accept(Object throwable) throws Exception {
        // Casting to Throwable means any other emitted type fails with ClassCastException instead
        // of being logged; a supported Robust patch runs in place of the call.
        if(!PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 6894, new Class[]{Object.class}, Void.TYPE).isSupported) {
            GameCenterPresenterLegacy.logHistoryError((Throwable)throwable);
        }
    }
}
