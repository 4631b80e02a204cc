/*
 * Request for live play statistics that adds no parameters and only points at the play-statistic
 * endpoint.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class GetLiveStatisticReq extends RequestMsg {
    @Override
    public String getUrl() {
        return Urls.m_live_playstatistic;
    }
}
