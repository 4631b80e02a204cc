/*
 * Runs the view's reloadRich when posted or called, keeping a strong reference to the view; a hot
 * patch that reports the call as supported replaces that call.
 */
package com.cydezo.biz.sendpanel.giftbag;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftBagViewResetRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final HorVerGiftBagView view;

    GiftBagViewResetRunnable(HorVerGiftBagView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        view.reloadRich();
    }
}
