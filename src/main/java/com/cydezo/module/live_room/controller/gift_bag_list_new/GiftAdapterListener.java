/*
 * Relays the gift popup's dismiss callback to the owning VerGiftBagListController, which then runs
 * releaseGiftPresenter once the popup closes.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.adapter.gift.GiftPopListener;

public final class GiftAdapterListener implements GiftPopListener.SimpleCallback {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerGiftBagListController owner;

    GiftAdapterListener(VerGiftBagListController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // A Robust patch that handles the call sets isSupported, and the body is skipped, so
        // releaseGiftPresenter is not run for that dismissal.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10359, new Class[0],
                void.class).isSupported) {
            return;
        }
        owner.releaseGiftPresenter();
    }
}
