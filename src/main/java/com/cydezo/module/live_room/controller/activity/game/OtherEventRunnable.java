/*
 * Posted task that, during the game room's first-render start-up, asks the controller to subscribe
 * the other-event view to its messages.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OtherEventRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    OtherEventRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8917, new Class[0], void.class).isSupported) {
            return;
        }
        // The controller skips this step if no OtherEventContract.View2 service is registered.
        liveActivity.triggerOtherEvent();
    }

}
