/*
 * Wraps a send-danmu view and one message text in a Runnable, so that running it later calls
 * removeSentMessage on that view with that text.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DanmuSendTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecreationSendDanmuView view;
    private final String text;

    DanmuSendTask(RecreationSendDanmuView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, a replacement body has already run and
        // the original removal is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9799, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.removeSentMessage(text);
    }
}
