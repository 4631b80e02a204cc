/*
 * A Runnable that hands one danmu to HorScreenDanmuController.pushToView when it runs. The
 * controller posts it with a one-second delay for its first non-normal danmu, and pushToView
 * ignores it if the horizontal view is gone by then.
 */
package com.cydezo.module.live_room.controller.hor_screen_danmu;

import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DelayedDanmuShow implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorScreenDanmuController controller;
    private final NewDanmuSocketModel model;

    DelayedDanmuShow(HorScreenDanmuController controller, NewDanmuSocketModel model) {
        this.controller = controller;
        this.model = model;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        controller.pushToView(model);
    }
}
