/*
 * Request for the home advertisement data, sent to the fixed Urls.HOME_ADVERT_URL address.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 * 启动页请求
 */
public class RecommentHomeAdsImgReqMsg extends RequestMsg {
    @Override
    public String getUrl() {
        return Urls.HOME_ADVERT_URL;
    }
}
