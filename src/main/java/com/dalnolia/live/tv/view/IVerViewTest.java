/*
 * View contract with one callback that delivers a room info model.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.RoomInfoModel;

public interface IVerViewTest extends IBaseCommView {

    void showRoomInfo(RoomInfoModel roomInfoModel);
}
