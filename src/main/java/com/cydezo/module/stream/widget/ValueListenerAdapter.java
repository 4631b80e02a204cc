/*
 * Adapts BeautyFacePopup's slider callback to BroadCastSetCroller, passing the slider key from 0
 * to 5 and its scaled float straight to setBeautyParam.
 */
package com.cydezo.module.stream.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ValueListenerAdapter implements BeautyFacePopup.BeautyValueListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BroadCastSetCroller croller;

    ValueListenerAdapter(BroadCastSetCroller croller) {
        this.croller = croller;
    }

    @Override
    public void onBeautyValueChanged(int key, float value) {
        if (PatchProxy.proxy(new Object[]{new Integer(key), new Float(value)}, this, changeQuickRedirect, false, 15284, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported)
            return;
        croller.setBeautyParam(key, value);
    }
}
