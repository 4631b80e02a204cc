/*
 * Receives rectify state changes from LiveRectifyHelper and calls scheduleSetup on
 * HorPushStreamActivity with the same flag, for both true and false.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.rectify.LiveRectifyHelper;

public final class HorPushRectifyListener implements LiveRectifyHelper.RectifyStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamActivity activity;

    HorPushRectifyListener(HorPushStreamActivity horPushStreamActivity) {
        this.activity = horPushStreamActivity;
    }

    @Override
    public void onRectifyChanged(boolean rectifying) {
        // The flag is boxed as a Byte of 1 or 0 for the patch proxy; a patch that handles the call
        // prevents scheduleSetup.
        if (PatchProxy.proxy(new Object[]{new Byte(rectifying ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13759, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.scheduleSetup(rectifying);
    }
}
