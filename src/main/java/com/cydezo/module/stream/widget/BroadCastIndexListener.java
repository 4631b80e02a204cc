/*
 * Passes each filter-type selection made in BeautyFacePopup to the BroadCastSetCroller given at
 * construction, forwarding the index unchanged to setBeautyMode.
 */
package com.cydezo.module.stream.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BroadCastIndexListener implements BeautyFacePopup.FilterTypeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BroadCastSetCroller croller;

    BroadCastIndexListener(BroadCastSetCroller broadCastSetCroller) {
        this.croller = broadCastSetCroller;
    }

    @Override // com.cydezo.module.stream.widget.BeautyFacePopup.FilterTypeListener
    public void onFilterTypeChanged(int index) {
        // The croller is called only when PatchProxy.proxy reports isSupported false; otherwise
        // the call counts as handled and nothing else runs.
        if (!(PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 15285, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)) {
            this.croller.setBeautyMode(index);
        }
    }
}
