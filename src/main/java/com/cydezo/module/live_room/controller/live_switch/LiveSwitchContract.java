/*
 * Splits room switching into a view that shows a room list and takes a touch view, and a loader
 * that fetches rooms for a slug.
 */
package com.cydezo.module.live_room.controller.live_switch;

import android.view.View;

import com.cydezo.module.live_room.model.CategorySubBean;

import java.util.List;

import tv.fennevel.arch.controller.ControllerHost;

public interface LiveSwitchContract {
    interface LiveSwitchView extends ControllerHost<LiveSwitchLoader> {
        void showRooms(List<CategorySubBean.LiveRoomInfoBean> rooms);
        void attachTouchView(View view);
    }

    interface LiveSwitchLoader {
        void loadRooms(String slug);
    }
}
