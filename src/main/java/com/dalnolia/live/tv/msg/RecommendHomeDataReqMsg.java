/*
 * Home recommendation request.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 * 首页推荐位置接口
 */
public class RecommendHomeDataReqMsg extends RequestMsg {
	public RecommendHomeDataReqMsg() {
	}

	@Override
	public String getUrl() {
		// Appends getCurTime() as the query string to the recommendation URL.
		return Urls.m_home_recommend_ads + "?" + getCurTime();
	}
}
