/*
 * Dismiss listener for the plain-layout guide dialog; each dismissal goes to
 * GuideDialogHolder.onDialogDismissed, which runs the holder's optional callback.
 */
package com.cydezo.biz.guide.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HolderDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The GuideDialogHolder that created this listener and owns the dialog.
     */
    private final GuideDialogHolder dialog;

    HolderDismissListener(GuideDialogHolder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, quickRedirect, false, 3311, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.onDialogDismissed(dialogInterface);
    }
}
