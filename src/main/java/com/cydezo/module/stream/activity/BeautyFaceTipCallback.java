/*
 * Adapts the widget Callback to TakeActivity: each onCall casts its Object value to Float and
 * passes it to showBeautyFacePerformanceTip, so a value of any other type fails with
 * ClassCastException.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.widget.Callback;

public final class BeautyFaceTipCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    BeautyFaceTipCallback(TakeActivity takeActivity) {
        this.activity = takeActivity;
    }

    @Override
    public void onCall(Object value) {
        // When a loaded patch reports the call as supported, the activity is not called.
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14054, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity.showBeautyFacePerformanceTip((Float) value);
    }
}
