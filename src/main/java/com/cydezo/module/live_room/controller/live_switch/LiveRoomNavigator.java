/*
 * Holds a list of live rooms and finds the room next to or before the current one by matching uid,
 * wrapping around at both ends. Rooms can also be removed by uid. The two finders synchronize on
 * this instance. getLiveRooms hands out the held list itself, so callers see later removals.
 */
package com.cydezo.module.live_room.controller.live_switch;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.module.live_room.model.CategorySubBean;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.model.ListData;

public class LiveRoomNavigator {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The constructor stores the caller's list reference rather than a copy, so removeRoom also
     * shrinks that caller's list.
     */
    private List<CategorySubBean.LiveRoomInfoBean> liveRooms;

    public LiveRoomNavigator(List<CategorySubBean.LiveRoomInfoBean> liveRooms) {
        this.liveRooms = liveRooms;
    }

    private synchronized void updateRooms(GeneralResponse<ListData<CategorySubBean.LiveRoomInfoBean>> generalResponse) {
        this.liveRooms = generalResponse.data.list;
    }

    // Returns the room after the current one, wrapping around to the first.
    public synchronized CategorySubBean.LiveRoomInfoBean findNextRoom(NewRoomInfoModel newRoomInfoModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newRoomInfoModel}, this, patchRedirect, false, 10846, new Class[]{NewRoomInfoModel.class}, CategorySubBean.LiveRoomInfoBean.class);
        if (proxyResult.isSupported) {
            return (CategorySubBean.LiveRoomInfoBean) proxyResult.result;
        }
        // The value -1 means the current uid is not in the list. The loop stops at the first
        // matching room, so if a uid appears twice, the earlier entry is used.
        int from = -1;
        for (int i = 0; i < this.liveRooms.size(); i++) {
            if (newRoomInfoModel.uid == this.liveRooms.get(i).uid) {
                from = i;
                break;
            }
        }
        // For uids [5, 7, 9]: current 7 gives from=1 and returns 9, while current 9 gives from=2,
        // which fails the bound and wraps to 5. An unknown uid also returns 5.
        if (from >= 0 && from < this.liveRooms.size() - 1) {
            return this.liveRooms.get(from + 1);
        }
        // The list must not be empty, since this fallback reads index 0.
        return this.liveRooms.get(0);
    }

    // Returns the room before the current one, wrapping around to the last.
    public synchronized CategorySubBean.LiveRoomInfoBean findPreviousRoom(NewRoomInfoModel newRoomInfoModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newRoomInfoModel}, this, patchRedirect, false, 10847, new Class[]{NewRoomInfoModel.class}, CategorySubBean.LiveRoomInfoBean.class);
        if (proxyResult.isSupported) {
            return (CategorySubBean.LiveRoomInfoBean) proxyResult.result;
        }
        // Same uid search as findNextRoom. The first match wins and -1 means not found.
        int from = -1;
        for (int i = 0; i < this.liveRooms.size(); i++) {
            if (newRoomInfoModel.uid == this.liveRooms.get(i).uid) {
                from = i;
                break;
            }
        }
        // For uids [5, 7, 9]: current 7 returns 5, while current 5 gives from=0 and wraps to 9. An
        // unknown uid also returns 9, the last room.
        if (from < this.liveRooms.size() && from > 0) {
            return this.liveRooms.get(from - 1);
        }
        return this.liveRooms.get(this.liveRooms.size() - 1);
    }

    public List<CategorySubBean.LiveRoomInfoBean> getLiveRooms() {
        return this.liveRooms;
    }

    public void removeRoom(NewRoomInfoModel newRoomInfoModel) {
        if (PatchProxy.proxy(new Object[]{newRoomInfoModel}, this, patchRedirect, false, 10848, new Class[]{NewRoomInfoModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first LiveRoomInfoBean whose uid matches the model's uid is removed. This method is
        // not synchronized.
        if (this.liveRooms != null) {
            for (int i = 0; i < this.liveRooms.size(); i++) {
                if (newRoomInfoModel.uid == this.liveRooms.get(i).uid) {
                    this.liveRooms.remove(i);
                    break;
                }
            }
        }
    }
}
