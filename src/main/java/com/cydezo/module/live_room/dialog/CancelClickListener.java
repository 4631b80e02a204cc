/*
 * Shared click handler for the day close button of the live setting sheet. Unless a Robust patch
 * takes over onClick, it passes the dialog to LiveSettingDialog.closeDialog, which dismisses it.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single shared instance is enough because the listener holds no state, and the private
     * constructor keeps it the only one.
     */
    static final DialogInterface.OnClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11778,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        LiveSettingDialog.closeDialog(dialog, which);
    }
}
