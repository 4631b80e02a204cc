/*
 * Relays BeautyFacePopup state changes, an enabled flag with a name, to
 * TakeActivity.toggleBeautyPanel.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.widget.BeautyFacePopup;

public final class PopupResultListener implements BeautyFacePopup.BeautyStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    PopupResultListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeautyStateChanged(boolean enabled, String name) {
        // For the Robust hook the flag goes in as byte 1 or 0 under Boolean.TYPE;
        // toggleBeautyPanel itself receives the boolean and name as given.
        if (!PatchProxy.proxy(new Object[]{enabled ? (byte) 1 : (byte) 0, name}, this, changeQuickRedirect, false, 14014, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            this.activity.toggleBeautyPanel(enabled, name);
        }
    }
}
