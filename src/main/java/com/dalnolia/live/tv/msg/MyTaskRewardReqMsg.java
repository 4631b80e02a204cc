/*
 * Reward-claim request for one task.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MyTaskRewardReqMsg extends RequestMsg {
	public MyTaskRewardReqMsg(int id) {
		Map<String,Object> map = new HashMap<>();
		// The task id goes inside "p", while the version and os "1" go at the top level.
		map.put("taskId", id);
		put("v",Utils.version);
		put("os", "1");
		put("p", map);
	}
	@Override
	public String getUrl() {
		return Urls.m_user_reward;
	}
}
