/*
 * Runnable that defers a call to the static RoomViewModel.trackRoomEnterWithCover, holding the
 * NewRoomInfoModel it should receive until run executes.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoUpdateTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only the reference is kept, so changes made to that model object before run executes are
     * what the call sees.
     */
    private final NewRoomInfoModel roomInfoModel;

    RoomInfoUpdateTask(NewRoomInfoModel roomInfoModel) {
        this.roomInfoModel = roomInfoModel;
    }

    @Override
    public void run() {
        // Robust hot-patch redirect
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8591, new Class[0], void.class).isSupported) {
            // A supported PatchProxy result skips the tracking call below, leaving the patch
            // responsible for it.
            return;
        }
        RoomViewModel.trackRoomEnterWithCover(roomInfoModel);
    }
}
