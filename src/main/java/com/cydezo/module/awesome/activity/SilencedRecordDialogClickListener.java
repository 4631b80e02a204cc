/*
 * A dialog button listener. It forwards the clicked dialog and index, together with the
 * SilencedInfo captured when the listener is built, to the holder's onRevokeConfirmed.
 */
package com.cydezo.module.awesome.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.SilencedInfo;

public final class SilencedRecordDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final SilencedRecordActivity.SilencedInfoHolder holder;
    /**
     * Bound when the listener is created, so each dialog acts on the record it was opened for,
     * even if the holder is later reused.
     */
    private final SilencedInfo silencedInfo;

    SilencedRecordDialogClickListener(SilencedRecordActivity.SilencedInfoHolder silencedInfoHolder, SilencedInfo silencedInfo) {
        this.holder = silencedInfoHolder;
        this.silencedInfo = silencedInfo;
    }

    /**
     * Following Android's DialogInterface contract, i identifies which button or list item was
     * clicked.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 6404, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The dialog and index are passed through unchanged. onRevokeConfirmed receives the
            // exact values Android supplied.
            this.holder.onRevokeConfirmed(this.silencedInfo, dialogInterface, i);
        }
    }
}
