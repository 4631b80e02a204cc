/*
 * Sixth zero-delay task posted by onFirstRender, just before the synchronous bindGameAroundMenu
 * call, so that binding finishes first. It runs refreshGiftBag, which dismisses the
 * GiftBagListContract.GiftBagView service if one is present.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshGiftBagTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    RefreshGiftBagTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8945, new Class[0], void.class).isSupported) {
            return;
        }
        controller.refreshGiftBag();
    }
}
