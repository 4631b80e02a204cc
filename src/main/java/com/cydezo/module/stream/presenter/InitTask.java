/*
 * Runnable holding a HorPushStreamPresenter and calling its fetchGiftConfig when run, so that call
 * can be queued on a handler or executor.
 */
package com.cydezo.module.stream.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamPresenter presenter;

    InitTask(HorPushStreamPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // When a registered patch handles run, it returns here and fetchGiftConfig is not called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.fetchGiftConfig();
    }
}
