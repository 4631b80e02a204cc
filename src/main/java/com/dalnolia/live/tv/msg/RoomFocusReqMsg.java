/*
 * Follow or unfollow request for a room, sending the room id under "p".
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

public class RoomFocusReqMsg extends RequestMsg {
	
	boolean mIsFollow = false;
	
	public RoomFocusReqMsg (String uid, boolean isfollow) {
		mIsFollow = isfollow;
		HashMap<String,String> p = new HashMap();
		p.put("roomId", uid);		
		this.put("p",p);
	}	
	@Override
	public String getUrl() {
		// The endpoint is chosen from the flag on each call; the parameters are the same for both
		// actions.
		return mIsFollow ? Urls.m_user_follow : Urls.m_user_unfollow;
	}
	
	@Override
	protected boolean isAddStatisticsParams() {
		return true;
	}
}
