/*
 * Request for the order list. It sends no body parameters and enables only the statistics ones.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 *  获取订单列表
 */

public class GetOrderListReqMsg extends RequestMsg {

    public GetOrderListReqMsg(){
        super();
    }
    @Override
    public String getUrl() {
        return Urls.m_order_List;
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return true;
    }
}
