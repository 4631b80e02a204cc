/*
 * Dismiss listener for the data-binding guide dialog; it forwards each dismissal to
 * GuideDialogHolder.onDialogDismiss, which runs the holder's optional callback.
 */
package com.cydezo.biz.guide.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HolderDialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect quickRedirect;

    private final GuideDialogHolder holder;

    HolderDialogDismissListener(GuideDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, quickRedirect, false, 3313, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs for any dismissal, including outside taps and the 8000 ms auto-dismiss.
        holder.onDialogDismiss(dialogInterface);
    }
}
