/*
 * Stateless dialog click listener, shared through the single dismissListener instance, that passes
 * the click to HorRechargePopupWindow.onCancelClick, which dismisses the dialog.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final DialogInterface.OnClickListener dismissListener = new DismissClickListener();

    /**
     * Private so that dismissListener stays the only instance.
     */
    private DismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11944, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            HorRechargePopupWindow.onCancelClick(dialog, which);
        }
    }
}
