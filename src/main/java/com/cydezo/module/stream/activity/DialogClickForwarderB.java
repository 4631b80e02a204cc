/*
 * Bridges an Android dialog button press to TakeActivity.onLinkGiftPkCloseConfirm, passing the
 * dialog and button index unchanged. The target activity is set once at construction.
 */
package com.cydezo.module.stream.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a dialog click to {@link TakeActivity}.
 */
public final class DialogClickForwarderB implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Strong reference: the activity stays reachable while the dialog keeps this listener.
     */
    private final TakeActivity activity;

    DialogClickForwarderB(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 14038, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // With a patch in place, onLinkGiftPkCloseConfirm is not called at all.
            return;
        }
        // The activity decides which button values to act on.
        activity.onLinkGiftPkCloseConfirm(dialog, which);
    }

}
