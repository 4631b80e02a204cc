/*
 * Moves through a list of rooms in a ring. From the current room, the next and previous neighbours
 * wrap at either end, and a room not found in the list maps to the first room going forward and
 * the last going back. Lookups and the list update are synchronized on the navigator, while
 * getRooms and removeRoom are not. A null or empty list makes both lookups return the current room
 * unchanged.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.NewRoomInfoModel;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public class RoomNavigator {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private List<NewRoomInfoModel> rooms;

    public RoomNavigator(List<NewRoomInfoModel> rooms){
        this.rooms = rooms;
    }

    /**
     * Swaps in the list from a response, replacing the list passed to the constructor.
     */
    private synchronized void updateRooms(GeneralResponse<ListData<NewRoomInfoModel>> next) {
        rooms = next.data.list;
    }

    public synchronized NewRoomInfoModel getNextRoom(NewRoomInfoModel current) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{current}, this, changeQuickRedirect, false, 10821,
                new Class[]{NewRoomInfoModel.class}, NewRoomInfoModel.class);
        if (result.isSupported) {
            return (NewRoomInfoModel) result.result;
        }

        // With rooms [A, B, C]: A gives B, B gives C, and C, the last, wraps to A. A room not in
        // the list has index -1 and also returns A.
        if (rooms != null && rooms.size() > 0) {
            int i = rooms.indexOf(current);
            if (i >= 0 && i < rooms.size() - 1) {
                return rooms.get(i + 1);
            } else {
                return rooms.get(0);
            }
        }
        return current;
    }

    public synchronized NewRoomInfoModel getPreviousRoom(NewRoomInfoModel current) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{current}, this, changeQuickRedirect, false, 10822,
                new Class[]{NewRoomInfoModel.class}, NewRoomInfoModel.class);
        if (result.isSupported) {
            return (NewRoomInfoModel) result.result;
        }

        // With rooms [A, B, C]: C gives B, B gives A, and A at index 0 wraps to C. A room not in
        // the list has index -1 and also returns C.
        if (rooms != null && rooms.size() > 0) {
            int i = rooms.indexOf(current);
            if (i < rooms.size() && i > 0) {
                return rooms.get(i - 1);
            } else {
                return rooms.get(rooms.size() - 1);
            }
        }
        return current;
    }

    public List<NewRoomInfoModel> getRooms() {
        return rooms;
    }

    /**
     * Removes only the first matching entry by equals. A missing model or a null list leaves the
     * rooms untouched.
     */
    public void removeRoom(NewRoomInfoModel model) {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 10823, new Class[]{NewRoomInfoModel.class},
                void.class).isSupported) {
            return;
        }

        if (rooms != null && rooms.contains(model)) {
            rooms.remove(model);
        }
    }
}
