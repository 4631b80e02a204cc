/*
 * Parameterless request for the home category list at Urls.m_home_getCategory.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

public class ChannelReqMsg extends RequestMsg {
    @Override
    public String getUrl() {
        return Urls.m_home_getCategory;
    }
}
