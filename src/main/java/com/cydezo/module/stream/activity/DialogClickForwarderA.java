/*
 * Bridges an Android dialog button press to TakeActivity.onLinkDialogCancel, passing the dialog
 * and the pressed button index unchanged. The activity is fixed at construction.
 */
package com.cydezo.module.stream.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a dialog click to {@link TakeActivity}.
 */
public final class DialogClickForwarderA implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference: the activity stays reachable for as long as the dialog holds this
     * listener.
     */
    private final TakeActivity activity;

    DialogClickForwarderA(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14039, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // Returning here skips the activity call, so a patch fully replaces the forwarding.
            return;
        }
        // which holds a DialogInterface button constant such as BUTTON_POSITIVE.
        activity.onLinkDialogCancel(dialog, which);
    }

}
