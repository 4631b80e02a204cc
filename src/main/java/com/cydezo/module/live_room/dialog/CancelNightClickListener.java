/*
 * Stateless click handler for the night close button. It forwards to
 * LiveSettingDialog.closeNightDialog, which dismisses the sheet, unless a Robust patch for onClick
 * reports isSupported.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CancelNightClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The builder uses this one shared instance, and the private constructor stops any other from
     * being created.
     */
    static final DialogInterface.OnClickListener INSTANCE = new CancelNightClickListener();

    private CancelNightClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 11779,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        LiveSettingDialog.closeNightDialog(dialog, which);
    }
}
