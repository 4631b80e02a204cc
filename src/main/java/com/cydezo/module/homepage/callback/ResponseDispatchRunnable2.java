/*
 * Runnable that pairs one ResponseCallback2 with one GeneralResponse fixed at construction and,
 * when run, calls handleResponse on that callback with that response. Execution timing belongs to
 * whoever runs it. The fields are final, so each run repeats the same delivery, unless the
 * PatchProxy hook reports isSupported.
 */
package com.cydezo.module.homepage.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class ResponseDispatchRunnable2 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HomePagePresenter.ResponseCallback2 owner;
    private final GeneralResponse response;

    ResponseDispatchRunnable2(HomePagePresenter.ResponseCallback2 callback, GeneralResponse generalResponse) {
        this.owner = callback;
        this.response = generalResponse;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.handleResponse(this.response);
    }
}
