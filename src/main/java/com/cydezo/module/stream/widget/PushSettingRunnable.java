/*
 * Runnable that calls updateShadow on the SwitchChooseCroller with the PushSettingActivity, both
 * given at construction, so the update can be queued instead of made at once.
 */
package com.cydezo.module.stream.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.activity.PushSettingActivity;

public final class PushSettingRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PushSettingActivity activity;
    /**
     * Both references are held strongly, so a queued instance keeps the activity reachable until
     * it runs or is dropped.
     */
    private final SwitchChooseCroller croller;

    PushSettingRunnable(SwitchChooseCroller croller, PushSettingActivity pushSettingActivity) {
        this.croller = croller;
        this.activity = pushSettingActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (!(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15385, new Class[0], Void.TYPE).isSupported)) {
            this.croller.updateShadow(this.activity);
        }
    }
}
