/*
 * Listens for the send-gift combo view being dismissed and calls resetCombo on the owning
 * VerGiftBagListController each time.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.widget.send_gift_combo.GiftComboView;

public final class GiftComboListener implements GiftComboView.DismissListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerGiftBagListController owner;

    GiftComboListener(VerGiftBagListController owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        // If a patch handles the dismissal, resetCombo is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10358, new Class[0],
                void.class).isSupported) {
            return;
        }
        owner.resetCombo();
    }
}
