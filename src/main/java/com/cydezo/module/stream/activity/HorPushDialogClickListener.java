/*
 * Passes dialog button clicks to onDialogClick of the held HorPushStreamActivity$1 instance, along
 * with the dialog and the which value it received.
 */
package com.cydezo.module.stream.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorPushDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamActivity$1 activity;

    HorPushDialogClickListener(HorPushStreamActivity$1 horPushStreamActivity$1) {
        this.activity = horPushStreamActivity$1;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The which value is boxed as an Integer for the patch proxy; if a patch handles the
        // click, onDialogClick is not reached.
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(which)}, this, changeQuickRedirect, false, 13768, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.onDialogClick(dialogInterface, which);
    }
}
