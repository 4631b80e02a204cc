/*
 * Forwards clicks on its view to VerGiftBagListController.onSendClick, passing the View unchanged.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftListTapClickListener implements View.OnClickListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerGiftBagListController owner;

    GiftListTapClickListener(VerGiftBagListController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A patched call returns here without reaching onSendClick.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10364, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        owner.onSendClick(v);
    }
}
