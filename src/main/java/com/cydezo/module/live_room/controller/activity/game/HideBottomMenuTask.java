/*
 * Runnable that calls triggerGiftAcross on the GameLiveActivityController it was built with. The
 * class name does not describe the call it makes.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HideBottomMenuTask implements Runnable {
    /**
     * This field has no initializer, so it stays null unless the patch runtime sets it. While it
     * is null, PatchProxy reports unsupported and run executes its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final GameLiveActivityController controller;

    HideBottomMenuTask(GameLiveActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8926, new Class[0], void.class).isSupported) {
            return;
        }
        controller.triggerGiftAcross();
    }
}
