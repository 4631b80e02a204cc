/*
 * Forwards a click on its view to VerGiftBagListController.onComboAddClick; the controller is its
 * only state.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftListButtonClickListener implements View.OnClickListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerGiftBagListController owner;

    GiftListButtonClickListener(VerGiftBagListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A patch handling the click skips onComboAddClick.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10357, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        owner.onComboAddClick(v);
    }
}
