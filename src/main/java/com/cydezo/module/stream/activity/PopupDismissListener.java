/*
 * When a PopupWindow this listener is set on is dismissed, calls TakeActivity.clearBeautyPopup.
 */
package com.cydezo.module.stream.activity;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    PopupDismissListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // No arguments reach the activity; a loaded Robust patch for onDismiss stops
        // clearBeautyPopup from being called.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14020, new Class[0], Void.TYPE).isSupported) {
            this.activity.clearBeautyPopup();
        }
    }
}
