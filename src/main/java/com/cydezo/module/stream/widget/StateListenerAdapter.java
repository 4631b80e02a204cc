/*
 * Adapts BeautyFacePopup's state callback to BroadCastSetCroller, forwarding the shown or
 * dismissed flag and the saved JSON unchanged to toggleBeauty.
 */
package com.cydezo.module.stream.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StateListenerAdapter implements BeautyFacePopup.BeautyStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BroadCastSetCroller croller;

    StateListenerAdapter(BroadCastSetCroller croller) {
        this.croller = croller;
    }

    @Override
    public void onBeautyStateChanged(boolean visible, String params) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), params}, this, changeQuickRedirect, false, 15283, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported)
            return;
        croller.toggleBeauty(visible, params);
    }
}
