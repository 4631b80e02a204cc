/*
 * Bridges an Android dialog button press to TakeActivity.onRePushConfirm, passing the dialog and
 * pressed button index unchanged. The activity reference is fixed at construction.
 */
package com.cydezo.module.stream.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a dialog click to {@link TakeActivity}.
 */
public final class DialogClickForwarderC implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference: it keeps the activity reachable as long as the dialog holds this listener.
     */
    private final TakeActivity activity;

    DialogClickForwarderC(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14037, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // A handled patch ends the click here, so onRePushConfirm never runs.
            return;
        }
        // which is the DialogInterface button constant for the pressed button.
        activity.onRePushConfirm(dialog, which);
    }

}
