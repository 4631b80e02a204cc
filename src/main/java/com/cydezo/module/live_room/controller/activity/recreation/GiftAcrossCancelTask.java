/*
 * Fifth zero-delay task posted by onFirstRender. It runs cancelGiftAcross, which hides the gift
 * panel of the RecreationGiftAcrossContract.View2 service and is a no-op when that service is not
 * found.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftAcrossCancelTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    GiftAcrossCancelTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8944, new Class[0], void.class).isSupported) {
            return;
        }
        controller.cancelGiftAcross();
    }
}
