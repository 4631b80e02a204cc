/*
 * Bridges an Android dialog button press to TakeActivity.onGainDiamondClick, passing the dialog
 * and button index unchanged. The activity reference is fixed at construction.
 */
package com.cydezo.module.stream.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a dialog click to {@link TakeActivity}.
 */
public final class DialogClickForwarderD implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference: the activity stays reachable while the dialog holds this listener.
     */
    private final TakeActivity activity;

    DialogClickForwarderD(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14036, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // A handled patch replaces the forwarding completely.
            return;
        }
        // The button index is passed as received, for example a negative BUTTON_* constant.
        activity.onGainDiamondClick(dialog, which);
    }

}
