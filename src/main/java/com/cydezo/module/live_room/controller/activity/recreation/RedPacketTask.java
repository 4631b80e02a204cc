/*
 * Eighth zero-delay task posted by onFirstRender. It runs dispatchRedPacket, which calls
 * onViewCreated on the RedPacketContract.View2 service when that lookup succeeds and does nothing
 * otherwise.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RedPacketTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    RedPacketTask(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8947, new Class[0], void.class).isSupported) {
            return;
        }
        controller.dispatchRedPacket();
    }
}
