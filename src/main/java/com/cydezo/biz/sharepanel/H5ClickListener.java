/*
 * Click listener that passes the clicked view to the owning H5ScreenSharePopWindow's
 * onPopupDismissed, so a tap on the view it is attached to is handled by that window.
 */
package com.cydezo.biz.sharepanel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class H5ClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final H5ScreenSharePopWindow screenSharePopWindow;

    /**
     * Keeps the window that it calls back into.
     */
    H5ClickListener(H5ScreenSharePopWindow screenSharePopWindow) {
        this.screenSharePopWindow = screenSharePopWindow;
    }

    @Override
    public void onClick(View view) {
        // When the patch redirect reports the call as handled, the body below is skipped and the
        // window is never called.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4173, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        screenSharePopWindow.onPopupDismissed(view);
    }
}
