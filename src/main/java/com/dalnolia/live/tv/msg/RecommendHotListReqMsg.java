/*
 * Request for the hot or list data; it adds no parameters and only targets Urls.ADSLOT.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 * 热门  or  列表數據獲取
 *
 */
public class RecommendHotListReqMsg extends RequestMsg {

    @Override
    public String getUrl() {
        return Urls.ADSLOT;
    }

}
