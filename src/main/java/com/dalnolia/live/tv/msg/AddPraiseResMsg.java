/*
 * Response for adding a praise; getData returns null, so no payload is read.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class AddPraiseResMsg extends ResponseMsg<String>{

    public AddPraiseResMsg(int what) {
        super(what);
    }

    @Override
    public String getData() {
        return null;
    }
}
