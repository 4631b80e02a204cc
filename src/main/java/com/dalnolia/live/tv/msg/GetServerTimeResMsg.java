package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

/**
 * The time server's clock in milliseconds (its answer is the bare number); 0 when unreadable.
 */
public class GetServerTimeResMsg extends ResponseMsg<Long> {

    public GetServerTimeResMsg(int what) {
        super(what);
    }

    @Override
    public Long getData() {
        try {
            return Long.parseLong(getResponse().trim());
        } catch (Exception e) {
            return 0L;
        }
    }
}
