/*
 * Listener from BeautyFacePopup that passes each type and value pair, unchanged, to the activity's
 * setBeautyParam.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.widget.BeautyFacePopup;

public final class WidgetProgressForwarder implements BeautyFacePopup.BeautyValueListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    WidgetProgressForwarder(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeautyValueChanged(int type, float value) {
        // type and value are autoboxed to Integer and Float here, while Integer.TYPE and
        // Float.TYPE record the primitive parameters.
        if (PatchProxy.proxy(new Object[]{type, value}, this, patchRedirect, false, 13741, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.activity.setBeautyParam(type, value);
    }
}
