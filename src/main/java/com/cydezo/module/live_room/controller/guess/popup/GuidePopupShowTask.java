/*
 * Deferred show step for GuessGuidePopup: its show() posts this task to the parent view, and
 * running it places the popup through showAtAnchor unless a patch handles the call.
 */
package com.cydezo.module.live_room.controller.guess.popup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GuidePopupShowTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final GuessGuidePopup popup;

    GuidePopupShowTask(GuessGuidePopup popup2) {
        this.popup = popup2;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.popup.showAtAnchor();
    }
}
