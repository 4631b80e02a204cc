/*
 * Response whose getData always returns null, whatever the server sent.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class ThirdLoginResMsg extends ResponseMsg<String>{
	public ThirdLoginResMsg(int id) {
		super(id);
	}

	@Override
	public String getData() {
		return null;
	}
}
