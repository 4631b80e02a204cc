/*
 * Runnable that, each time it runs, only asks the LiveTopController given at construction to
 * schedule a marquee restart. It does no work of its own.
 */
package com.cydezo.module.live_room.controller.live_top;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReloadRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final LiveTopController presenter;

    ReloadRunnable(LiveTopController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.scheduleMarqueeRestart();
    }
}
