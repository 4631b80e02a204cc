/*
 * Follow or unfollow response that parses no body and only reports which action the caller made.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class RoomFocusResMsg extends ResponseMsg<Object> {
	
	private boolean isFollow = false;
	
	public RoomFocusResMsg(int msg, boolean isfollow) {
		super(msg);
		isFollow = isfollow;
	}
	@Override
	public Object getData() {
		return null;
	}
	
	public boolean isFollow() {
		return isFollow;
	}
}
