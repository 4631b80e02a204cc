/*
 * Adapts a HorVerGiftBagView to a dialog click callback, passing the dialog and the which value
 * unchanged to the view's onGiftTipConfirm.
 */
package com.cydezo.biz.sendpanel.giftbag;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GiftBagDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorVerGiftBagView view;

    GiftBagDialogClickListener(HorVerGiftBagView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A hot patch that reports the call as supported replaces this body, so onGiftTipConfirm
        // is skipped for that click.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 4063, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        view.onGiftTipConfirm(dialog, which);
    }
}
