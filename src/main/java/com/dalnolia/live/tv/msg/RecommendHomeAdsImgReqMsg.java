/*
 * Request to Urls.HOME_ADVERT_URL, used as is with no time suffix.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 * 首页广告接口
 * @ClassName: RecommendHomeAdsImgReqMsg
 */
public class RecommendHomeAdsImgReqMsg extends RequestMsg {
	public RecommendHomeAdsImgReqMsg() {
	}

	@Override
	public String getUrl() {
        return Urls.HOME_ADVERT_URL;
	}
}
