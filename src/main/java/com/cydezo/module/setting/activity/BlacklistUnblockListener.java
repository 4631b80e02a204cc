/*
 * A dialog button listener for unblocking one user. It captures the view holder and the User when
 * it is built, then passes both, with the dialog and the pressed button, to onConfirmUnblock.
 */
package com.cydezo.module.setting.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.User;

public final class BlacklistUnblockListener implements DialogInterface.OnClickListener {

    static public ChangeQuickRedirect changeQuickRedirect;

    private final BlacklistActivity.BlacklistViewHolder listener;

    private final User user;

    BlacklistUnblockListener(BlacklistActivity.BlacklistViewHolder listener, User user) {
        this.listener = listener;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The int button index is boxed to fit the Object array that PatchProxy takes, while the
        // Class array still names the primitive int type.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 13328, new Class[]{DialogInterface.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        listener.onConfirmUnblock(user, dialog, which);
    }
}
