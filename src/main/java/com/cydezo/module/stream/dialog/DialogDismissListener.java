/*
 * Dismiss listener that initView installs on the BottomDialog's dialog; it forwards each dismissal
 * to LianmaiApplicantsDialog.onDialogDismiss, which clears both guide popups and their pending
 * tasks.
 */
package com.cydezo.module.stream.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public static ChangeQuickRedirect patchRedirect;
    private final LianmaiApplicantsDialog dialog;

    DialogDismissListener(LianmaiApplicantsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // A patch that reports the call as supported replaces the forwarding below.
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this,
                patchRedirect, false, 14871, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.onDialogDismiss(dialogInterface);
    }
}
