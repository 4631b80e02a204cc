package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

/**
 * Logout response with no payload; getData always returns null.
 */
public class LoginOutResMsg extends ResponseMsg<Void> {

	public LoginOutResMsg(int what) {
		super(what);
	}

	@Override
	public Void getData() {
		return null;
	}
}
