/*
 * Presenter that stores one RoomInfoModel for its view, written and read only through its
 * accessors, and overrides the base setup and message hooks with empty bodies.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.view.IVerLiveFragView;

public class VerLiveFragPresenter extends BaseCommPresenter<IVerLiveFragView> {

	/**
	 * Null until setRoomInfoModel is called, which the getter then returns unchanged.
	 */
	RoomInfoModel roomInfoModel;

	public RoomInfoModel getRoomInfoModel() {
		return roomInfoModel;
	}

	public void setRoomInfoModel(RoomInfoModel roomInfoModel) {
		this.roomInfoModel = roomInfoModel;
	}

	@Override
	public void initData(Bundle saveInstnce) {

	}

	@Override
	public void handMsg(Message msg) {

	}

}
