/*
 * Runnable that asks LiveTopPresenter2 to recompute its title width via adjustTitleWidth. It holds
 * only the presenter, so each run acts on the presenter's state at that moment.
 */
package com.cydezo.module.stream.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RefreshRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final LiveTopPresenter2 panel;

    RefreshRunnable(LiveTopPresenter2 panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        panel.adjustTitleWidth();
    }
}
