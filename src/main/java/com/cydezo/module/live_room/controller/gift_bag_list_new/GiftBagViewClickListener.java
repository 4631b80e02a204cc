/*
 * Forwards a click on its view to GiftBagPresenter.onEmptyBagRechargeClick, passing the clicked
 * View unchanged.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftBagViewClickListener implements View.OnClickListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftBagPresenter view;

    GiftBagViewClickListener(GiftBagPresenter view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // When a patch consumes the click, the presenter is not called.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10278, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        view.onEmptyBagRechargeClick(v);
    }
}
