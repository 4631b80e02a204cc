/*
 * Click listener that passes the tapped view to its controller's openGiftBagList, so the gift-bag
 * handling stays in GameBottomMenuController.
 */
package com.cydezo.module.live_room.gamesendbarrage;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftBagListClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameBottomMenuController controller;

    GiftBagListClickListener(GameBottomMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // A supported PatchProxy result ends the click here, and the controller never sees it.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11915, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        controller.openGiftBagList(v);
    }
}
