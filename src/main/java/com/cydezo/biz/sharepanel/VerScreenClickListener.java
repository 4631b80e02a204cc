/*
 * Set by display() on the panel's webview_parent view; a tap there closes the share window at once
 * through dismissOnClick, without the slide-out delay.
 */
package com.cydezo.biz.sharepanel;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerScreenClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final VerScreenSharePopWindow screenSharePopWindow;

    VerScreenClickListener(VerScreenSharePopWindow screenSharePopWindow) {
        this.screenSharePopWindow = screenSharePopWindow;
    }

    @Override
    public void onClick(View view) {
        // Skipped when the patch redirect has already handled the call.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4185, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        screenSharePopWindow.dismissOnClick(view);
    }
}
