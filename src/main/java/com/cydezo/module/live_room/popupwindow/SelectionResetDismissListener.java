/*
 * Dismiss listener for the payment-method dialog. It calls
 * HorRechargePopupWindow.onSelectionDismissed with the grid's adapter, which sets selectedPosition
 * back to -1 and rebinds the rows so the red highlight disappears.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SelectionResetDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorRechargePopupWindow popupWindow;
    private final HorRechargePopupWindow.MyAdapter adapter;

    SelectionResetDismissListener(HorRechargePopupWindow popupWindow, HorRechargePopupWindow.MyAdapter adapter) {
        this.popupWindow = popupWindow;
        this.adapter = adapter;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The reset runs only when PatchProxy does not report the call as supported.
        if (!PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11945, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            this.popupWindow.onSelectionDismissed(this.adapter, dialog);
        }
    }
}
