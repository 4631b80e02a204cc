/*
 * Runnable that WebPopupWindow.show posts to its parent view, so that showAtParent runs later from
 * the parent's message queue instead of inside show.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupShowTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final WebPopupWindow popup;

    PopupShowTask(WebPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 360, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        popup.showAtParent();
    }
}
