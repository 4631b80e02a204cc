/*
 * Runnable whose run calls SendBarrageView.onEmojiHide unless a supported patch intercepts it;
 * BarrageRefreshTask and BarrageRestoreTask make the same call and differ only in the number
 * passed to the proxy.
 */
package com.cydezo.biz.sendpanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarrageInitTask implements Runnable {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;

    BarrageInitTask(SendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, sPatchRedirect, false, 3987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.onEmojiHide();
    }
}
