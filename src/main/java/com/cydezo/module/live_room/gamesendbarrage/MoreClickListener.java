/*
 * Click listener that hands the tapped view to the controller's onMoreClick; it holds only that
 * controller reference.
 */
package com.cydezo.module.live_room.gamesendbarrage;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MoreClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameBottomMenuController controller;

    MoreClickListener(GameBottomMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports the call supported, onMoreClick is not invoked for this tap.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11916, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        controller.onMoreClick(v);
    }
}
