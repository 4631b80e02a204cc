/*
 * Runnable that carries the IOException from reading a room info response to the UI thread, where
 * run passes it to the owning RoomInfoSubscriber's handleParseError unless PatchProxy.proxy takes
 * the call.
 */
package com.cydezo.module.awesome.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

public final class RoomParseErrorTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final LiveTransitPresenter.RoomInfoSubscriber owner;
    private final IOException error;

    RoomParseErrorTask(LiveTransitPresenter.RoomInfoSubscriber owner, IOException e) {
        this.owner = owner;
        this.error = e;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6553,
                new Class[0], void.class).isSupported) {
            return;
        }
        owner.handleParseError(error);
    }
}
