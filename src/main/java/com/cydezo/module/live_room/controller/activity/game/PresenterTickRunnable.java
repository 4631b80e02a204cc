/*
 * Posted first in onFirstRender's batch; it calls the controller's showLoading, which in the base
 * controller asks the presenter for room info.
 */
package com.cydezo.module.live_room.controller.activity.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 加载房间信息
 */
public final class PresenterTickRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    PresenterTickRunnable(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8920, new Class[0], void.class).isSupported) {
            return;
        }
        // Through BaseLiveActivityController, this ends in presenter.getRoomInfo3 unless a
        // redirect takes the call.
        liveActivity.showLoading();
    }

}
