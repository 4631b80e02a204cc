/*
 * Relays rectify state changes from LiveRectifyHelper to TakeActivity.updateRectifyState.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.rectify.LiveRectifyHelper;

public final class RectifyStateListener implements LiveRectifyHelper.RectifyStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    RectifyStateListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRectifyChanged(boolean state) {
        // The boolean is passed to Robust as byte 1 for true and 0 for false; updateRectifyState
        // still receives the plain boolean.
        if (!PatchProxy.proxy(new Object[]{state ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 14028, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.activity.updateRectifyState(state);
        }
    }
}
