/*
 * Runnable whose run calls SendBarrageView.onMedalHide unless a supported patch intercepts it; it
 * behaves like BarrageDismissTask and BarrageResetTask apart from the number passed to the proxy.
 */
package com.cydezo.biz.sendpanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarrageHideTask implements Runnable {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;

    BarrageHideTask(SendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, sPatchRedirect, false, 3996, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.onMedalHide();
    }
}
