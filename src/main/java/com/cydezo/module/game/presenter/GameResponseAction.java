/*
 * RxJava 2 consumer bound to the one GameCenterPresenterLegacy it keeps referenced. It casts each
 * emitted value to GeneralResponse and forwards it to that presenter's onDeleteSuccess, so any
 * other type throws ClassCastException.
 */
package com.cydezo.module.game.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class GameResponseAction implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameCenterPresenterLegacy presenter;

    GameResponseAction(GameCenterPresenterLegacy presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object response) throws Exception {
        if(!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 6893, new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.presenter.onDeleteSuccess((GeneralResponse)response);
        }
    }
}
