/*
 * A Runnable that calls restartMarquee on the LiveTopController it was built with. A supported
 * patch result skips that call.
 */
package com.cydezo.module.live_room.controller.live_top;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LiveTopRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveTopController view;

    LiveTopRefreshTask(LiveTopController liveTopController) {
        this.view = liveTopController;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10888, new Class[0], Void.TYPE).isSupported) {
            this.view.restartMarquee();
        }
    }
}
