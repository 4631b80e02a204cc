/*
 * Popup dismiss listener that asks the owning H5ScreenSharePopWindow to run notifyCancel each time
 * the popup it is registered on closes.
 */
package com.cydezo.biz.sharepanel;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class H5DismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final H5ScreenSharePopWindow screenSharePopWindow;

    H5DismissListener(H5ScreenSharePopWindow screenSharePopWindow) {
        this.screenSharePopWindow = screenSharePopWindow;
    }

    @Override
    public void onDismiss() {
        // A patch redirect that handles the call replaces this body, so notifyCancel is then not
        // called from here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4172, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        screenSharePopWindow.notifyCancel();
    }

}
