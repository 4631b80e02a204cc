/*
 * Relays beauty value changes, an int type and a float value, from BeautyFacePopup to
 * TakeActivity.setBeautyValue.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.widget.BeautyFacePopup;

public final class SeekProgressListener implements BeautyFacePopup.BeautyValueListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    SeekProgressListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeautyValueChanged(int type, float value) {
        // Both primitives are autoboxed and declared as Integer.TYPE and Float.TYPE so a Robust
        // patch sees the same signature.
        if (!PatchProxy.proxy(new Object[]{type, value}, this, changeQuickRedirect, false, 14015, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            this.activity.setBeautyValue(type, value);
        }
    }
}
