/*
 * Registered on each PopupWindow that the share window creates; every dismissal calls
 * notifyCancel, which reports onCancel only when a listener is set and no share item was picked.
 */
package com.cydezo.biz.sharepanel;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerScreenDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerScreenSharePopWindow screenSharePopWindow;

    VerScreenDismissListener(VerScreenSharePopWindow screenSharePopWindow) {
        this.screenSharePopWindow = screenSharePopWindow;
    }

    @Override
    public void onDismiss() {
        // Skipped when the patch redirect has already handled the call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4187, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        screenSharePopWindow.notifyCancel();
    }

}
