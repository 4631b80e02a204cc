/*
 * Tenth zero-delay task posted by onFirstRender, just before AbTriggerTask. It runs
 * dispatchOtherEvent, which makes the OtherEventContract.View2 service subscribe to messages and
 * does nothing when the service is absent.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OtherEventTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    OtherEventTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8938, new Class[0], void.class).isSupported) {
            return;
        }
        controller.dispatchOtherEvent();
    }
}
