/*
 * Login request that adds no parameters of its own.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class LoginReqMsg extends RequestMsg {

	@Override
	public String getUrl() {
		return Urls.m_login;
	}

}
