package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.widget.Callback;

public final class HorPushStreamActivity$$Lambda$2 implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamActivity arg$1;

    HorPushStreamActivity$$Lambda$2(HorPushStreamActivity horPushStreamActivity) {
        this.arg$1 = horPushStreamActivity;
    }

    @Override
    public void onCall(Object obj) {
        // When a patch handles this call, the body is skipped.
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 13743, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback value must be a Float, or the cast throws ClassCastException.
        this.arg$1.showBeautyTip((Float) obj);
    }
}
