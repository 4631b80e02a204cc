/*
 * Calls HorPushStreamActivity.hideTrumpet each time the TrumpetViewContainer invokes onFree on
 * this listener.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.trumpet.TrumpetViewContainer;

public final class HorPushTrumpetListener implements TrumpetViewContainer.ViewContainerFreeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamActivity activity;

    HorPushTrumpetListener(HorPushStreamActivity horPushStreamActivity) {
        this.activity = horPushStreamActivity;
    }

    @Override
    public void onFree() {
        // If a patch handles onFree, hideTrumpet is not called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.hideTrumpet();
    }
}
