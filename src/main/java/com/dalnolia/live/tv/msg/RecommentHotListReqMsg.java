/*
 * Request whose URL is the fixed Urls.ADSLOT address.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class RecommentHotListReqMsg extends RequestMsg {
    @Override
    public String getUrl() {
        return Urls.ADSLOT;
    }
}
