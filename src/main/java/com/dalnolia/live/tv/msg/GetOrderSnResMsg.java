/*
 * Extracts the order serial number from a successful response.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

/**
 *  获取支付订单号
 */

public class GetOrderSnResMsg extends ResponseMsg<String> {
    /**
     * Starts as "" so a failed call returns that. Once set, it is kept across later calls, and a
     * data object lacking sn stores null.
     */
    private String sn = "";

    public GetOrderSnResMsg(int what) {
        super(what);
    }

    @Override
    public String getData() {
        try {
            if (isSuc()) {
                sn = fastjsonObject.getJSONObject("data").getString("sn");
            }
        }catch (Exception e){}
        return sn;
    }
}
