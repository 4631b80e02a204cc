/*
 * Request for the hot-word list that adds no parameters and only supplies the endpoint.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 *    获取热词
 */

public class GetHotwordReqMsg extends RequestMsg {
    @Override
    public String getUrl() {
        return Urls.HOT_WORD;
    }
}
