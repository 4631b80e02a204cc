/*
 * Holds the room info for the horizontal live fragment through a getter and setter, and listens
 * for the danmu-click broadcast. handMsg does nothing.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.view.IHorLiveFragView;

/**
 * Description : 水平直播Fragment的Presenter.
 */
public class HorLiveFragPresenter extends BaseCommPresenter<IHorLiveFragView> {


    /**
     * Filled only by setRoomInfoModel; nothing here loads it.
     */
    RoomInfoModel roomInfoModel; // 直播间信息model

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle saveInstnce) {
        // The filter is added before commitBroadCast, so it is part of the committed filters.
        putBroadFilter("BROAD_LIVE_CLICK_DANMU");
        commitBroadCast();
    }

    public RoomInfoModel getRoomInfoModel() {
        return roomInfoModel;
    }

    public void setRoomInfoModel(RoomInfoModel roomInfoModel) {
        this.roomInfoModel = roomInfoModel;
    }
}
