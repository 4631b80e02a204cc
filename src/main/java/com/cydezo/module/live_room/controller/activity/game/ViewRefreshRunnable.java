/*
 * Task posted 200 ms after first render; through the controller, it calls hideLoading on the
 * registered GameLiveContractView service, which makes the presenter enter the room.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 由Presenter刷新的UI
 */
public final class ViewRefreshRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    ViewRefreshRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8921, new Class[0], void.class).isSupported) {
            return;
        }
        // The delay lets this run after the tasks posted without a delay in the same batch.
        liveActivity.refreshPresenterState();
    }

}
