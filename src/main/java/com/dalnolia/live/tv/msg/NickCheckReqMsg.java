/*
 * Nickname-check request that sends the candidate nick nested under parameter "p".
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class NickCheckReqMsg extends RequestMsg {
	public NickCheckReqMsg(String nick) {
		Map<String, Object> nick_map = new HashMap<String, Object>();
		nick_map.put("nick", nick);
		put("p", nick_map);
	}
	
	@Override
	public String getUrl() {
		return Urls.m_nickCheck;
	}
}
