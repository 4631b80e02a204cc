/*
 * RxJava 1 error callback with one shared instance; it casts each value to Throwable and hands it
 * to GameCenterPresenterLegacy.logDownloadError, so a non-Throwable value throws
 * ClassCastException.
 */
package com.cydezo.module.game.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class GameErrorAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final Action1 INSTANCE = new GameErrorAction();

    private GameErrorAction() {
    }

    @Override
    public void call(Object throwable) {
        if(!PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 6892, new Class[]{Object.class}, Void.TYPE).isSupported) {
            GameCenterPresenterLegacy.logDownloadError((Throwable)throwable);
        }
    }
}
