/*
 * Response for a guard purchase; adds no parsing beyond ResponseMsg.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

/**
 * 守护消息
 */
public class BuyGuideResMsg extends ResponseMsg {

    public BuyGuideResMsg(int what) {
        super(what);
    }
}
