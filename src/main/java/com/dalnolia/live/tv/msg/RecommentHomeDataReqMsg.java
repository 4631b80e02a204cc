/*
 * Request for recommendation page data; the URL is Urls.RECOMNEND_LIST with getCurTime() appended.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 * 推荐页面数据请求
 */
public class RecommentHomeDataReqMsg extends RequestMsg {
	@Override
	public String getUrl() {
		return Urls.RECOMNEND_LIST + getCurTime();
	}
}
