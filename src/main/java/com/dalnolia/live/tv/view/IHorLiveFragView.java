package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.model.RoomInfoModel;

/**
 * The landscape live page.
 */
public interface IHorLiveFragView extends IBaseLiveView {

    void setRoomInfoModel(RoomInfoModel info);
}
