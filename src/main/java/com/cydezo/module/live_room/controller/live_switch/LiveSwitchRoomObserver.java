/*
 * Forwards each room-info value from LiveData into LiveSwitchController.onRoomInfoChanged. It
 * assumes the LiveData only ever holds NewRoomInfoModel, and a null value is passed on as null.
 */
package com.cydezo.module.live_room.controller.live_switch;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.NewRoomInfoModel;

public final class LiveSwitchRoomObserver implements Observer {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private final LiveSwitchController controller;

    LiveSwitchRoomObserver(LiveSwitchController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10835, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }

        controller.onRoomInfoChanged((NewRoomInfoModel) obj);
    }
}
