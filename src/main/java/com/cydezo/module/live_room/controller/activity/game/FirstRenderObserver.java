/*
 * LiveData observer on the game player's loading state. It passes each new value, cast to Boolean,
 * to the controller's onFirstRender, which acts only on the first value.
 */
package com.cydezo.module.live_room.controller.activity.game;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 首次渲染回调
 */
public final class FirstRenderObserver implements Observer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final GameLiveActivityController liveActivity;

    FirstRenderObserver(GameLiveActivityController liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onChanged(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 8914, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The value must be a Boolean or null; any other type fails the cast.
        liveActivity.onFirstRender((Boolean) o);
    }

}
