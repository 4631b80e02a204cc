/*
 * Logout request: sends the device token nested under parameter "p" to Urls.m_logout and turns on
 * the base class's statistics parameters.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.UmengTagUtils;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class LoginOutReqMsg extends RequestMsg {
	public LoginOutReqMsg() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("device", UmengTagUtils.getDeviceToken());
		put("p", map);
	}
	
	@Override
	public String getUrl() {
		return Urls.m_logout;
	}

	@Override
	protected boolean isAddStatisticsParams() {
		return true;
	}
}
