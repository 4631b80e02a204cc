/*
 * Dialog button listener that passes the dialog and the clicked button value to
 * InfoEditActivity.onNickDialogConfirm.
 */
package com.cydezo.module.userpage.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NickDialogConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A strong reference, so the activity stays reachable for as long as the dialog keeps this
     * listener.
     */
    private final InfoEditActivity activity;

    NickDialogConfirmListener(InfoEditActivity infoEditActivity) {
        this.activity = infoEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The int is boxed for the Object[] arguments, and Integer.TYPE in the signature array
        // records that the parameter is a primitive int.
        if (!PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, patchRedirect, false, 15512, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Runs only when no installed patch claims onClick; the button value arrives as
            // received.
            this.activity.onNickDialogConfirm(dialogInterface, i);
        }
    }
}
