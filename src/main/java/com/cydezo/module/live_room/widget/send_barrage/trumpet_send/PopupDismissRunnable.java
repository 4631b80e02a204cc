/*
 * Runnable that TrumpetPermissionPopup posts on its own Handler 3000 ms after construction; it
 * calls dismissPopup, which does nothing when the popup is no longer showing.
 */
package com.cydezo.module.live_room.widget.send_barrage.trumpet_send;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupDismissRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final TrumpetPermissionPopup popup;

    PopupDismissRunnable(TrumpetPermissionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.popup.dismissPopup();
    }
}
