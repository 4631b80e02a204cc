/*
 * Dialog button listener that forwards a click to HorRechargePopupWindow.onWechatPayClick. It
 * passes the payment list and item index captured at creation, so the chosen Payment's diamond
 * count can be ordered.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class WechatPayClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorRechargePopupWindow popupWindow;
    private final List payments;
    private final int index;

    WechatPayClickListener(HorRechargePopupWindow popupWindow, List payments, int index) {
        this.popupWindow = popupWindow;
        this.payments = payments;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The popup handler runs only when PatchProxy does not report the call as supported.
        if (!PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11942, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.popupWindow.onWechatPayClick(this.payments, this.index, dialog, which);
        }
    }
}
