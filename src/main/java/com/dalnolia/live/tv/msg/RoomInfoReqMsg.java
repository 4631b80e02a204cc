/*
 * Fetches a room's info JSON by building its URL from the room id rather than from posted
 * parameters.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;

/**
 * 获取房间信息
 * @ClassName: RoomInfoReqMsg
 */
public class RoomInfoReqMsg extends RequestMsg {
	String roomid;
	public RoomInfoReqMsg(String roomid) {
		this.roomid = roomid;
	}
	
	@Override
	public String getUrl() {
		// The time string is rebuilt on each getUrl call. For example, room "123" gives LIVE_DATA
		// + "123/info1.json?" + the time string.
		String data_time = Utils.getDataTime();
		return Urls.LIVE_DATA + roomid + "/info1.json?" +data_time;
	}
	
}
