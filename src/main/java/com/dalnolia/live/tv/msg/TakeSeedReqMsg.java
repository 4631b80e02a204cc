/*
 * Sends a request to Urls.m_room_redbagfetch whose p parameter is a map with is_client set to
 * true, with the statistics hook enabled.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

public class TakeSeedReqMsg extends RequestMsg{
	public TakeSeedReqMsg() {
		HashMap<String, Object> redbag_p = new HashMap<String, Object>();
		redbag_p.put("is_client", true);
		put("p", redbag_p);
	}

	@Override
	public String getUrl() {
		return Urls.m_room_redbagfetch;
	}

	@Override
	protected boolean isAddStatisticsParams() {
		return true;
	}
}
