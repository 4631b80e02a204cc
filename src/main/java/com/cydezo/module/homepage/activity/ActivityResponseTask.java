/*
 * Runnable that carries one GeneralResponse to the HomepageActivity$3 callback, so the response is
 * handled whenever, and on whichever thread, the task is run.
 */
package com.cydezo.module.homepage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import tv.fennevel.api.impl.model.GeneralResponse;

public final class ActivityResponseTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity$3 callback;
    private final GeneralResponse response;

    ActivityResponseTask(HomepageActivity$3 callback, GeneralResponse generalResponse) {
        this.callback = callback;
        this.response = generalResponse;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7302, new Class[0], Void.TYPE).isSupported) {
            // The response is fixed at construction, so running the task twice delivers the same
            // object twice.
            this.callback.handleResponse(this.response);
        }
    }
}
