/*
 * Listener from BeautyFacePopup that passes each on/off change and its accompanying string to the
 * activity's onBeautyToggle.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.widget.BeautyFacePopup;

public final class WidgetStateForwarder implements BeautyFacePopup.BeautyStateListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    WidgetStateForwarder(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeautyStateChanged(boolean enabled, String value) {
        // The boolean is passed to PatchProxy as a Byte, 1 for true and 0 for false, while
        // Boolean.TYPE still records a primitive boolean parameter.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(enabled ? (byte) 1 : (byte) 0), value}, this, patchRedirect, false, 13740, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        this.activity.onBeautyToggle(enabled, value);
    }
}
