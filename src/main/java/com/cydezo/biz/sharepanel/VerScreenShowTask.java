/*
 * Posted to the grid in createPopupWindow, so it runs after the popup is shown and reveals the
 * share buttons through refreshItems and the adapter's showButtons.
 */
package com.cydezo.biz.sharepanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerScreenShowTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerScreenSharePopWindow screenSharePopWindow;

    VerScreenShowTask(VerScreenSharePopWindow screenSharePopWindow) {
        this.screenSharePopWindow = screenSharePopWindow;
    }

    @Override
    public void run() {
        // Skipped when the patch redirect has already handled the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4186, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        screenSharePopWindow.refreshItems();
    }
}
