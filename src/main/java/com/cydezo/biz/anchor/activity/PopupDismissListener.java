/*
 * Dismiss listener attached to each standard guide popup: when that popup closes, it asks the
 * activity to close the dimming overlay and the description popup too, so they go away together
 * with the guide.
 */
package com.cydezo.biz.anchor.activity;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AnchorCoverConfirmActivity activity;

    PopupDismissListener(AnchorCoverConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        activity.dismissPopups();
    }
}
