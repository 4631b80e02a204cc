/*
 * Forwards radio group check changes to BeautyFacePopup.onFilterChecked, which turns the checked
 * button id into a filter type and notifies the filter listener.
 */
package com.cydezo.module.stream.widget;

import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BeautyFacePopup popup;

    FilterCheckedListener(BeautyFacePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 15258, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported)
            return;
        popup.onFilterChecked(group, checkedId);
    }
}
