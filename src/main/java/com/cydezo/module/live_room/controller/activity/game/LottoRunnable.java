/*
 * Posted task that, during the game room's first-render start-up, asks the controller to reset the
 * lotto view.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 乐透
 */
public final class LottoRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    LottoRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8916, new Class[0], void.class).isSupported) {
            return;
        }
        // The controller skips this step if no LottoContract.View2 service is registered.
        liveActivity.triggerLotto();
    }

}
