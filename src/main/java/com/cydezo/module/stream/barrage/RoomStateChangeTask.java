/*
 * Runnable that calls onRoomStateChanged on the LiveTopPresenter2 held in its controller field, so
 * the room-state handling can be handed over as a task object.
 */
package com.cydezo.module.stream.barrage;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RoomStateChangeTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveTopPresenter2 controller;

    RoomStateChangeTask(LiveTopPresenter2 controller) {
        this.controller = controller;
    }

    @Override public void run() {
        // A supported Robust patch replaces the onRoomStateChanged call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.controller.onRoomStateChanged();
    }
}
