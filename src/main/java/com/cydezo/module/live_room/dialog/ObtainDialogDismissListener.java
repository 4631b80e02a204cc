/*
 * Dismiss listener for MedalObtainDialog that removes the dialog's pending auto-dismiss task
 * whenever the dialog closes, whether by the view_wear or view_close button or by the task itself.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObtainDialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect quickRedirect;
    private final MedalObtainDialog dialog;

    ObtainDialogDismissListener(MedalObtainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, quickRedirect, false, 11723, new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // The DialogInterface argument is passed on, but removeAutoDismiss does not use it.
        this.dialog.removeAutoDismiss(dialog);
    }
}
