/*
 * Request that creates a payment order. It sends the amount, the pay type and a fixed client tag
 * nested under "p", with statistics parameters on.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 *  获取支付订单号
 */

public class GetOrderSnReqMsg extends RequestMsg {
    /**
     * Every request from this class sends the same client value.
     */
    private final String CLIENT_TYPE = "ANDROID";
    public GetOrderSnReqMsg(String paytype, int num_rmb) {
        super();
        HashMap<String, Object> submap = new HashMap<>();
        // num_rmb is sent unchanged as an Integer under money, with no unit conversion.
        submap.put("money", num_rmb);
        submap.put("paytype", paytype);
        submap.put("client", CLIENT_TYPE);
        put("p", submap);
    }

    @Override
    public String getUrl() {
        return Urls.m_order_info;
    }

    @Override
    protected boolean isAddStatisticsParams() {
       return true;
    }
}
