/*
 * History request to Urls.m_user_getHisView, with the base class's statistics parameters turned
 * on.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class MyHistoryReqMsg extends RequestMsg {
	@Override
	public String getUrl() {
		return Urls.m_user_getHisView;
	}

	@Override
	protected boolean isAddStatisticsParams() {
		return true;
	}
}
