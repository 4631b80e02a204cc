/*
 * Runnable that captures one ResponseCallback and one GeneralResponse at construction and, when
 * run, calls handleResponse on that callback with that response. Delivery is deferred to whoever
 * executes the Runnable. Both fields are final, so every run repeats the same call with the same
 * pair.
 */
package com.cydezo.module.homepage.callback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class ResponseDispatchRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HomePagePresenter.ResponseCallback owner;
    private final GeneralResponse response;

    ResponseDispatchRunnable(HomePagePresenter.ResponseCallback callback, GeneralResponse generalResponse) {
        this.owner = callback;
        this.response = generalResponse;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8132, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.handleResponse(this.response);
    }
}
