/*
 * Defers a gift notification to the presenter: the presenter and GiftNotify are captured at
 * construction, and updateGuardState only runs when something executes this Runnable.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.proto.gateway.GiftNotify;

public final class GiftNotifyRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final BaseDanmuListPresenter presenter;
    private final GiftNotify giftNotify;

    GiftNotifyRunnable(BaseDanmuListPresenter presenter, GiftNotify giftNotify) {
        this.presenter = presenter;
        this.giftNotify = giftNotify;
    }

    @Override
    public void run() {
        // When PatchProxy reports that this call is redirected, the body is skipped and the
        // presenter is not updated.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.updateGuardState(giftNotify);
    }
}
