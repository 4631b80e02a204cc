/*
 * Adapts an Android dialog button callback to UserCardDialog.onDenyAction, adding the position
 * fixed at construction, which the callback itself does not supply.
 */
package com.cydezo.biz.usercard;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a dialog button click together with the bound position to the user card dialog.
 */
public final class UserCardDenyActionListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserCardDialog owner;
    /**
     * Set once when the listener is built and passed unchanged as the first argument on every
     * click.
     */
    private final int position;

    UserCardDenyActionListener(UserCardDialog owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If PatchProxy reports the click as supported, the owner is not notified.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5044, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.onDenyAction(position, dialog, which);
    }
}
