/*
 * Listener from BeautyFacePopup that passes each new filter type, unchanged, to the activity's
 * setFilterType.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.widget.BeautyFacePopup;

public final class WidgetIndexForwarder implements BeautyFacePopup.FilterTypeListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;

    WidgetIndexForwarder(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterTypeChanged(int type) {
        // The int is boxed to fit PatchProxy's Object array, while Integer.TYPE keeps the
        // primitive signature.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type)}, this, patchRedirect, false, 13742, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.activity.setFilterType(type);
    }
}
