/*
 * Defines the contract between the float-window presenter and its view. The presenter starts
 * room-info observation. The view stores the open flag, the room info and the room type, which it
 * later uses to build float-window data.
 */
package com.cydezo.module.live_room.controller.floatwindow;

import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.floatwindow.LiveHistoryBean;

import tv.fennevel.arch.controller.PresenterHost;

public interface FloatWindowContract {

    interface FloatWindowPresenterBase {
        void observeRoomInfo();
    }

    interface FloatWindowView extends PresenterHost<FloatWindowPresenterBase> {
        void setFloatWindowOpen(boolean open);

        boolean getFloatWindowOpen();

        void setRoomInfo(NewRoomInfoModel roomInfo);

        void setRoomType(@LiveHistoryBean.roomType int roomType);
    }
}
