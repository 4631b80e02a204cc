/*
 * Request for a push-stream address that supplies only the endpoint, with no extra parameters.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 *    获取推流地址
 */

public class GetPushSreamReqMsg extends RequestMsg {
    @Override
    public String getUrl() {
        return Urls.PUSH_STREAM_PATH;
    }
}
