/*
 * Adapts a dialog button click to UserCardDialog.onKickConfirm, passing the dialog and button id
 * straight through; unlike the action listeners it carries no position.
 */
package com.cydezo.biz.usercard;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a dialog button click to {@link UserCardDialog#onKickConfirm(DialogInterface, int)}.
 */
public final class UserCardKickConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final UserCardDialog owner;

    UserCardKickConfirmListener(UserCardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int which is boxed so PatchProxy can take it in its Object array; a supported result
        // skips onKickConfirm.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 5046, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.onKickConfirm(dialog, which);
    }
}
