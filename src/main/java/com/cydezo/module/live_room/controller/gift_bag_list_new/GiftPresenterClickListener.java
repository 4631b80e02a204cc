/*
 * Forwards clicks to the static VerGiftBagListController.onNobleBuyClick, with the GiftBagPanel
 * captured at construction; no controller instance is held.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftPresenterClickListener implements View.OnClickListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftBagPanel presenter;

    GiftPresenterClickListener(GiftBagPanel presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // A patch handling the click skips onNobleBuyClick.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10362, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        VerGiftBagListController.onNobleBuyClick(presenter, v);
    }
}
