/*
 * Runnable posted by BeautyFacePopup.show so that showPopup runs later from the parent view's
 * message queue.
 */
package com.cydezo.module.stream.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowPopupTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BeautyFacePopup popup;

    ShowPopupTask(BeautyFacePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15259, new Class[0], Void.TYPE).isSupported)
            return;
        popup.showPopup();
    }
}
