/*
 * Runnable holding a HorPushStreamPresenter and calling its loadLocalGiftConfig when run, so that
 * call can be queued as a task.
 */
package com.cydezo.module.stream.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReloadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamPresenter presenter;

    ReloadTask(HorPushStreamPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // When a registered patch handles run, it returns here and loadLocalGiftConfig is not
        // called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.loadLocalGiftConfig();
    }
}
