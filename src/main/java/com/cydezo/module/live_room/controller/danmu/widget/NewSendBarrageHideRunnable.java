/*
 * Runnable that hides the medal panel of its NewSendBarrageView each time it runs.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文件NewSendBarrageView.java的匿名类
 */
public final class NewSendBarrageHideRunnable implements Runnable {
    public static ChangeQuickRedirect redirectData;
    private final NewSendBarrageView owner;

    NewSendBarrageHideRunnable(NewSendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When a patch in redirectData handles this run, the patch replaces the hide call below.
        if (PatchProxy.proxy(new Object[0], this, redirectData, false, 9737, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.hideMedalPanel();
    }
}
