/*
 * Runnable that asks its RecreationSendDanmuView to update input focus each time it runs.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文件RecreationSendDanmuView.java的匿名类
 */
public final class RecreationResetRunnable implements Runnable {
    public static ChangeQuickRedirect redirectData;
    private final RecreationSendDanmuView owner;

    RecreationResetRunnable(RecreationSendDanmuView owner) {
        this.owner = owner;
    }

    public void run() {
        // When a patch in redirectData handles this run, the patch replaces the update call below.
        if (PatchProxy.proxy(new Object[0], this, redirectData, false, 9794, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.updateInputFocus();
    }
}
