/*
 * Request built from caller-supplied parameters, sent to Urls.STATISTIC_URL, and returning true
 * from the base class's isAddStatisticsParams hook.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.Map;

public class StatisticReqMsg extends RequestMsg{


	public StatisticReqMsg(Map<String, String> params) {
		super(params);
	}

	@Override
	public String getUrl() {
		return Urls.STATISTIC_URL;
	}

	@Override
	protected boolean isAddStatisticsParams() {
		return true;
	}
}
