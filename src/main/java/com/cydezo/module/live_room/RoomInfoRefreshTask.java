/*
 * Runnable that calls the static RoomViewModel.trackRoomEnter with the model captured at
 * construction, so the call can be deferred to whatever thread later runs it.
 */
package com.cydezo.module.live_room;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class RoomInfoRefreshTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final NewRoomInfoModel roomInfoModel;

    RoomInfoRefreshTask(NewRoomInfoModel roomInfoModel) {
        this.roomInfoModel = roomInfoModel;
    }

    @Override
    public void run() {
        // Robust hot-patch redirect
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8592, new Class[0], void.class).isSupported) {
            // With a patch active, the patch replaces this body entirely and trackRoomEnter is not
            // called.
            return;
        }
        // The model is passed as captured with no null check, so a null model reaches
        // trackRoomEnter unchanged.
        RoomViewModel.trackRoomEnter(roomInfoModel);
    }
}
