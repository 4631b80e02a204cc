/*
 * Builds the remind toggle request for a room and targets Urls.m_user_remind.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class RemindReqMsg extends RequestMsg {
	public RemindReqMsg(String roomId, boolean isSubj) {
		Map<String, Object> jsonObject_p = new HashMap<String, Object>();
		jsonObject_p.put("roomId", roomId);
		// The flag is sent as the string "1" or "0", not as a boolean.
		if (isSubj) {
			jsonObject_p.put("remind", "1");
		} else {
			jsonObject_p.put("remind", "0");
		}
		put("p", jsonObject_p);
	}

	@Override
	public String getUrl() {
		return Urls.m_user_remind;
	}

	@Override
	protected boolean isAddStatisticsParams() {
		return true;
	}
}
