/*
 * Connects the switcher's swipe callback to LiveSwitchController.switchRoom. It carries the
 * navigator and room list from the showRooms call that created it, so a swipe resolves neighbours
 * against that list.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.live_room.widget.LiveSwitcherView;

import java.util.List;

public final class SwitcherSwipeListener implements LiveSwitcherView.SwitchListener {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private final LiveSwitchController controller;
    private final List rooms;
    private final LiveRoomNavigator switchHelper;

    SwitcherSwipeListener(LiveSwitchController controller, LiveRoomNavigator helper, List list) {
        this.controller = controller;
        this.switchHelper = helper;
        this.rooms = list;
    }

    @Override
    public void onSwitch(boolean toLast) {
        if (PatchProxy.proxy(new Object[]{new Byte(toLast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10836,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        // toLast true asks for the previous room, false for the next. The controller then opens
        // that room after its 150 ms delay.
        controller.switchRoom(switchHelper, rooms, toLast);
    }
}
