/*
 * Registers a third-party account: the p parameter carries type, openid, accessToken, nick and
 * avatar, a top-level os is fixed at "1", and the request goes to Urls.m_oath_mobileRegister.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

public class ThirdRegisterReqMsg extends RequestMsg{
	public ThirdRegisterReqMsg(int type, String openid, String accessToken, String nick, String avatar) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("type", type);
		hashMap.put("openid", openid);
		hashMap.put("accessToken", accessToken);
		hashMap.put("nick", nick);
		hashMap.put("avatar", avatar);
		put("p", hashMap);
		put("os", "1");
	}

	@Override
	public String getUrl() {
		return Urls.m_oath_mobileRegister;
	}
}
