/*
 * Relays BarragePanel visibility changes to TakeActivity.setContentVisible with the same boolean.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.barrage.BarragePanel;

public final class ToggleStateListener implements BarragePanel.StateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    ToggleStateListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean visible) {
        // For the Robust hook the flag becomes byte 1 or 0 under Boolean.TYPE; setContentVisible
        // gets the plain boolean.
        if (!PatchProxy.proxy(new Object[]{visible ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 14013, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.activity.setContentVisible(visible);
        }
    }
}
