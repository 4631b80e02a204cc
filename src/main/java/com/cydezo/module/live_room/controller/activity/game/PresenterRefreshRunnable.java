/*
 * Posted task, the last in onFirstRender's batch, that has the controller tell its presenter to
 * load resources.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通知 presenter 加载资源
 */
public final class PresenterRefreshRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    PresenterRefreshRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8919, new Class[0], void.class).isSupported) {
            return;
        }
        // Goes straight to presenter.loadResources; unlike the trigger steps, no service lookup is
        // involved.
        liveActivity.refreshPresenter();
    }

}
