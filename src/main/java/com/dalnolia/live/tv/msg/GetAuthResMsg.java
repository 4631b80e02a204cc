/*
 * Reads an integer value from the reply's "data" field when the reply is a success.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class GetAuthResMsg extends ResponseMsg<Integer> {

    public GetAuthResMsg(int what) {
        super(what);
    }

    @Override
    public Integer getData() {
        try {
            if (isSuc()) {
                return fastjsonObject.getIntValue("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
