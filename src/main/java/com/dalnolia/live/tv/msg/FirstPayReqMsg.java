/*
 * Requests first-recharge information, putting Utils.version under the top-level "v" with
 * statistics parameters enabled.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;
import com.dalnolia.live.tv.utils.Utils;

public class FirstPayReqMsg extends RequestMsg {

    @Override
    public String getUrl() {
        return Urls.m_first_recharge;
    }

    public FirstPayReqMsg() {
        put("v", Utils.version);
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return true;
    }
}
