/*
 * Forwards clicks on its view to VerGiftBagListController.onUserInfoClick, passing the View
 * unchanged.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftListShowClickListener implements View.OnClickListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerGiftBagListController owner;

    GiftListShowClickListener(VerGiftBagListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // If a patch handles the click, onUserInfoClick is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10363, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        owner.onUserInfoClick(v);
    }
}
