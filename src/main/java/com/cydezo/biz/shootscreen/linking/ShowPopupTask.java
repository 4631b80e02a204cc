/*
 * A Runnable that carries a popup and its offsets across a post to the parent view's queue and,
 * when run, passes them to showIfActive.
 */
package com.cydezo.biz.shootscreen.linking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shows a {@link LinkingPopupView} at the given position when run.
 */
public final class ShowPopupTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final LinkingPopupView popup;
    private final int offsetX, offsetY;

    /**
     * Package-private, so only code in this package, such as postShow, creates it.
     */
    ShowPopupTask(LinkingPopupView popup, int offsetX, int offsetY) {
        this.popup = popup;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popup.showIfActive(offsetX, offsetY);
    }
}
