/*
 * Popup dismiss listener that calls the activity's clearBeautyPopup whenever the popup it is
 * attached to is dismissed.
 */
package com.cydezo.module.stream.activity;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissForwarderM implements PopupWindow.OnDismissListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    DismissForwarderM(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // If a loaded patch takes over this call, clearBeautyPopup is not reached from here.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 13748, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.activity.clearBeautyPopup();
    }
}
