/*
 * Builds a request whose p parameter is a map holding type 998 with the given room and id, sent to
 * Urls.m_newgift with the statistics hook enabled.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

public class TakeRegbagReqMsg extends RequestMsg{
	public TakeRegbagReqMsg(String room, String id) {
		HashMap<String, Object> hashMap_p = new HashMap<String, Object>();
		hashMap_p.put("type", 998);
		hashMap_p.put("room", room);
		hashMap_p.put("id", id);
		put("p", hashMap_p);
	}

	@Override
	public String getUrl() {
		return Urls.m_newgift;
	}

	@Override
	protected boolean isAddStatisticsParams() {
		return true;
	}
}
