/*
 * Runnable that carries one string and, when run, asks its NewSendBarrageView to remove that sent
 * text.
 */
package com.cydezo.module.live_room.controller.danmu.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 文件NewSendBarrageView.java的匿名类
 */
public final class NewSendBarrageTextRunnable implements Runnable {
    public static ChangeQuickRedirect redirectData;
    private final NewSendBarrageView owner;
    private final String text;

    NewSendBarrageTextRunnable(NewSendBarrageView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        // The proxy gets an empty argument array, so a patch handling this run does not receive
        // the stored text.
        if (PatchProxy.proxy(new Object[0], this, redirectData, false, 9732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.removeSentText(text);
    }
}
