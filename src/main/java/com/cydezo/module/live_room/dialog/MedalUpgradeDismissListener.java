/*
 * Dismiss listener for MedalUpgradeDialog that cancels the dialog's pending auto-dismiss task, so
 * the delayed task does not run after the dialog has already closed through its close button.
 */
package com.cydezo.module.live_room.dialog;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MedalUpgradeDismissListener implements DialogInterface.OnDismissListener {
    private final MedalUpgradeDialog dialog;
    public static ChangeQuickRedirect quickRedirect;

    MedalUpgradeDismissListener(MedalUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, quickRedirect, false, 11726, new Class[]{DialogInterface.class}, void.class).isSupported) {
            return;
        }
        // Fires on every dismissal, including the one made by the task itself.
        this.dialog.removeAutoDismiss(dialog);
    }
}
