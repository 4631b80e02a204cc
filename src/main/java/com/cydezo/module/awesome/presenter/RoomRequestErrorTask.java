/*
 * Runnable that carries a failed room info request's Throwable to the UI thread, where run passes
 * it to the owning RoomInfoSubscriber's handleRequestError unless PatchProxy.proxy takes the call.
 */
package com.cydezo.module.awesome.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RoomRequestErrorTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final LiveTransitPresenter.RoomInfoSubscriber owner;
    private final Throwable error;

    RoomRequestErrorTask(LiveTransitPresenter.RoomInfoSubscriber owner, Throwable e) {
        this.owner = owner;
        this.error = e;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6554,
                new Class[0], void.class).isSupported) {
            return;
        }
        owner.handleRequestError(error);
    }
}
