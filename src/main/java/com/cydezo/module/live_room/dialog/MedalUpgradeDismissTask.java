/*
 * Runnable that MedalUpgradeDialog posts with an 8000 ms delay. When it runs, it closes the dialog
 * through dismissIfActive, which skips the close if the hosting activity is gone or finishing.
 */
package com.cydezo.module.live_room.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MedalUpgradeDismissTask implements Runnable {
    private final MedalUpgradeDialog dialog;
    public static ChangeQuickRedirect quickRedirect;

    MedalUpgradeDismissTask(MedalUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11725, new Class[0], void.class).isSupported) {
            return;
        }
        this.dialog.dismissIfActive();
    }
}
