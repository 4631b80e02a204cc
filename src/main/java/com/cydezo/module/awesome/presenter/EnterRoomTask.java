/*
 * Runnable posted to the UI thread once room info has been parsed; running it calls enterRoom on
 * the RoomInfoSubscriber that created it, unless PatchProxy.proxy takes the call.
 */
package com.cydezo.module.awesome.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EnterRoomTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    private final LiveTransitPresenter.RoomInfoSubscriber owner;

    EnterRoomTask(LiveTransitPresenter.RoomInfoSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6552,
                new Class[0], void.class).isSupported) {
            return;
        }
        owner.enterRoom();
    }
}
