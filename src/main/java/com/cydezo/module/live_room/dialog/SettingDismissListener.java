/*
 * Dismiss hook for the setting sheet. It calls onDialogDismissed, which releases the orientation
 * lock set by showDialog when the activity provides a lock helper.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SettingDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the activity is kept, because the static handler needs no dialog state.
     */
    private final FragmentActivity activity;

    SettingDismissListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 11784, new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        LiveSettingDialog.onDialogDismissed(activity, dialog);
    }
}
