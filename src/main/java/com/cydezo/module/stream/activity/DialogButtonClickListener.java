/*
 * Dialog button handler that passes the dialog and the pressed button value to
 * TakeActivity.onExitConfirmed.
 */
package com.cydezo.module.stream.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    DialogButtonClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the platform's button constant or item index; it is autoboxed into the argument
        // array unchanged and declared as Integer.TYPE.
        if (!PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 14032, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            this.activity.onExitConfirmed(dialog, which);
        }
    }
}
