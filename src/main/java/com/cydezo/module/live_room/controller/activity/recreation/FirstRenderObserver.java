/*
 * observePlayerData attaches this observer to the player's playing-state LiveData. Every emitted
 * value is forwarded to onFirstRender, whose own guard lets only the first one do any work.
 */
package com.cydezo.module.live_room.controller.activity.recreation;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FirstRenderObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationActivityController controller;

    FirstRenderObserver(RecreationActivityController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 8935, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The raw value is cast to Boolean: null passes the cast, while a value of any other type
        // would throw ClassCastException here.
        controller.onFirstRender((Boolean) o);
    }
}
