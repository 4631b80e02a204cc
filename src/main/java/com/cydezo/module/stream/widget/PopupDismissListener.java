/*
 * Dismiss listener that calls clearPopup on its BroadCastSetCroller each time the PopupWindow it
 * is attached to is dismissed.
 */
package com.cydezo.module.stream.widget;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BroadCastSetCroller croller;

    PopupDismissListener(BroadCastSetCroller broadCastSetCroller) {
        this.croller = broadCastSetCroller;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        // The croller call is skipped if PatchProxy.proxy reports isSupported true.
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15289, new Class[0], Void.TYPE).isSupported)) {
            this.croller.clearPopup();
        }
    }
}
