/*
 * Runnable that calls showSafely on the LottoPopupWindow fixed at construction, so showing the
 * window can be scheduled as a task.
 */
package com.cydezo.module.live_room.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LottoPopupWindow popup;

    PopupRefreshRunnable(LottoPopupWindow popup) {
        this.popup = popup;
    }

    @Override public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popup.showSafely();
    }
}
