/*
 * Requests room information for one room id and targets Urls.PUSH_ROOM_INFO.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 * 获取房间信息
 * @ClassName: ReqRoomInfoMsg
 */
public class ReqRoomInfoMsg extends RequestMsg {


	@Override
	public String getUrl() {
		return Urls.PUSH_ROOM_INFO;
	}

	public ReqRoomInfoMsg(String roomId) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("roomId", roomId);
		put("p", hashMap);
		// Besides "p", the request also names its method as "room.view" under the key "m".
		put("m", "room.view");
	}
	
}
