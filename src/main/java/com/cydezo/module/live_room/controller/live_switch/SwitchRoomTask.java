/*
 * Defers LiveSwitchController.openRoom for one chosen room and the full room list, so the switch
 * can be posted and run later, in this module after a 150 ms delay.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.model.CategorySubBean;

import java.util.List;

public final class SwitchRoomTask implements Runnable {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private final CategorySubBean.LiveRoomInfoBean room;
    private final LiveSwitchController controller;
    private final List rooms;

    SwitchRoomTask(LiveSwitchController controller, CategorySubBean.LiveRoomInfoBean room, List rooms) {
        this.controller = controller;
        this.room = room;
        this.rooms = rooms;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10837, new Class[0], void.class).isSupported) {
            return;
        }

        // Finishes the current screen and launches the chosen room, passing the list along with
        // it.
        controller.openRoom(room, rooms);
    }
}
