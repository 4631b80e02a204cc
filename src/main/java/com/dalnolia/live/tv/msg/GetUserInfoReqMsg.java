/*
 * Request for user info from the myinfo endpoint that explicitly turns statistics parameters off.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 * 获取用户信息
 */

public class GetUserInfoReqMsg extends RequestMsg {
    @Override
    public String getUrl() {
        return Urls.m_myinfo;
    }

    @Override
    protected boolean isAddStatisticsParams() {
       return false;
    }
}
