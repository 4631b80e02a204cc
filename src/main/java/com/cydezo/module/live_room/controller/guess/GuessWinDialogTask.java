package com.cydezo.module.live_room.controller.guess;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runnable that shows the guide dialog of the BaseGuessController it was built with when it runs, on
 * whichever thread posts it.
 */
public final class GuessWinDialogTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BaseGuessController dialog;

    GuessWinDialogTask(BaseGuessController dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // When a redirect is installed for this method, PatchProxy runs it and the original body
        // is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10576, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dialog.showGuideDialog();
    }
}
