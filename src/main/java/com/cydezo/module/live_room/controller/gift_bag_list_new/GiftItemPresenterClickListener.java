/*
 * Routes a view click to VerGiftBagListController.onCountClick together with the GiftBagPanel
 * captured at construction. One controller method thus serves clicks from whichever panel this
 * listener was made for.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftItemPresenterClickListener implements View.OnClickListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerGiftBagListController owner;
    /**
     * This is fixed at construction, so a listener for a different panel needs a new instance.
     */
    private final GiftBagPanel presenter;

    GiftItemPresenterClickListener(VerGiftBagListController owner, GiftBagPanel presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10365, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        owner.onCountClick(presenter, v);
    }
}
