/*
 * A Runnable that, when run, asks the given BaseDanmuListPresenter to reload its danmu
 * configuration.
 */
package com.cydezo.module.live_room.controller.danmu.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DanmuListRefreshTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseDanmuListPresenter presenter;

    DanmuListRefreshTask(BaseDanmuListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs on whichever thread executes this task. That thread is decided by whoever schedules
        // it.
        presenter.reloadDanmuConfig();
    }
}
