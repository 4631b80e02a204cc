/*
 * Builds the red-bag request for one room and targets Urls.m_room_redbaginfo.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class RedbagSeedReqMsg extends RequestMsg {

	public RedbagSeedReqMsg(String uid) {
		Map<String, String> map = new HashMap<String, String>();
		// The uid argument is sent under the "room" key inside "p".
		map.put("room", uid);
		this.put("p", map);
	}

	@Override
	public String getUrl() {
		return Urls.m_room_redbaginfo;
	}
}
