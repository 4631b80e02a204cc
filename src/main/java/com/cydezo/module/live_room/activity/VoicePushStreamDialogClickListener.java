/*
 * Forwards a dialog button click to the owning VoicePushStreamActivity's onExitConfirmed, passing
 * the dialog and button index through unchanged, unless a Robust PatchProxy patch handles the
 * click first.
 */
package com.cydezo.module.live_room.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoicePushStreamDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final VoicePushStreamActivity activity;

    VoicePushStreamDialogClickListener(VoicePushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When isSupported is true the patch has already handled the click, so the activity
        // callback is skipped.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8652, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.onExitConfirmed(dialog, which);
    }

}
