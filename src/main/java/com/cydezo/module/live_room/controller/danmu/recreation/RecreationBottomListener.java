/*
 * Passes the recreation player's visibility changes to RecreationDanmuController. onDanmuSetup
 * registers it through setPlayState, and each callback calls onBottomToggled, which recomputes the
 * danmu list's constraints.
 */
package com.cydezo.module.live_room.controller.danmu.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.controller.player.recreation.RecreationPlayerController;

public final class RecreationBottomListener implements RecreationPlayerController.VisibilityCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RecreationDanmuController owner;

    RecreationBottomListener(RecreationDanmuController owner) {
        this.owner = owner;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy. A redirected call skips the
        // layout update.
        if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9661, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        owner.onBottomToggled(isVisible);
    }
}
