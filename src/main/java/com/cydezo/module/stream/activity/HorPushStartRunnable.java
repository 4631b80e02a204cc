/*
 * Wraps HorPushStreamActivity.showRoomEnter in a Runnable so the call can be posted or delayed;
 * the class holds no other state.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HorPushStartRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamActivity activity;

    HorPushStartRunnable(HorPushStreamActivity horPushStreamActivity) {
        this.activity = horPushStreamActivity;
    }

    @Override
    public void run() {
        // A patch that handles run skips showRoomEnter.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.showRoomEnter();
    }
}
