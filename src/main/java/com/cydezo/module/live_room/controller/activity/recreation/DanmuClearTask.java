/*
 * Second zero-delay task posted by onFirstRender. It runs clearDanmu, which calls onDanmuSetup on
 * the RecreationDanmuContract.RecreationDanmuView service if one is registered and does nothing
 * otherwise.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DanmuClearTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    DanmuClearTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8940, new Class[0], void.class).isSupported) {
            return;
        }
        controller.clearDanmu();
    }
}
