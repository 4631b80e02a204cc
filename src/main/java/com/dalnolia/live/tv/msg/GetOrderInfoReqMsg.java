/*
 * Request for one order's payment details. It sends the order serial number nested under "p" and
 * turns on statistics parameters.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 *  根据订单号获取支付信息
 */

public class GetOrderInfoReqMsg extends RequestMsg {

    public GetOrderInfoReqMsg(String sn) {
        super();
        HashMap<String, Object> submap = new HashMap<>();
        // HashMap accepts a null value, so a null sn is sent as given.
        submap.put("sn", sn);
        put("p", submap);
    }

    @Override
    public String getUrl() {
        return Urls.m_order_pay;
    }

    @Override
    protected boolean isAddStatisticsParams() {
       return true;
    }
}
