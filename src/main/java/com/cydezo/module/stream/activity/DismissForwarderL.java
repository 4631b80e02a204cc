/*
 * Popup dismiss listener that calls the activity's onPopupDismiss each time the popup it is
 * attached to closes.
 */
package com.cydezo.module.stream.activity;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissForwarderL implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    DismissForwarderL(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The PatchProxy check runs first; when a loaded patch handles this method, the activity
        // is not called.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13751, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.onPopupDismiss();
    }
}
