/*
 * Reward-claim response with no payload; getData always returns null.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class MyTaskRewardResMsg extends ResponseMsg {
	public MyTaskRewardResMsg(int what) {
		super(what);
	}	

	@Override
	public Object getData() {
		return null;
	}
}
