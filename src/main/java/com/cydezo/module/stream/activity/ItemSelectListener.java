/*
 * Relays filter type changes from BeautyFacePopup to TakeActivity.setBeautyTypeFilter, passing the
 * int type unchanged.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.widget.BeautyFacePopup;

public final class ItemSelectListener implements BeautyFacePopup.FilterTypeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    ItemSelectListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterTypeChanged(int type) {
        // The int is autoboxed into the argument array and declared as Integer.TYPE, matching the
        // primitive parameter the patch expects.
        if (!PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 14016, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.activity.setBeautyTypeFilter(type);
        }
    }
}
