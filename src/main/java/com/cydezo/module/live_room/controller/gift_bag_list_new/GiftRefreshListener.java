/*
 * ActionCallback whose execute runs handleBackPress on the owning VerGiftBagListController.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import tv.fennevel.arch.ActionCallback;

public final class GiftRefreshListener implements ActionCallback {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerGiftBagListController owner;

    GiftRefreshListener(VerGiftBagListController owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10360, new Class[0],
                void.class).isSupported) {
            return;
        }
        // execute takes no arguments, so handleBackPress gets nothing from the caller.
        owner.handleBackPress();
    }
}
