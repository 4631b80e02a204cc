/*
 * Sends clicks on its view to VerGiftBagListController.onGuideClick, together with the clicked
 * View.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftListCancelClickListener implements View.OnClickListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerGiftBagListController owner;

    GiftListCancelClickListener(VerGiftBagListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10361, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The controller method decides what the click does, and the View is passed as is.
        owner.onGuideClick(v);
    }
}
