/*
 * Forwards a dialog button press to GiftItemControl.onTipConfirmed, passing the dialog and the
 * button value unchanged. It is onTipConfirmed that decides how each which value is handled.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftItemDialogClickListener implements DialogInterface.OnClickListener {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    private final GiftItemControl control;

    GiftItemDialogClickListener(GiftItemControl control) {
        this.control = control;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is boxed into an Integer only to fit PatchProxy's Object array; the original int
        // still goes to onTipConfirmed.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10299,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        control.onTipConfirmed(dialog, which);
    }
}
