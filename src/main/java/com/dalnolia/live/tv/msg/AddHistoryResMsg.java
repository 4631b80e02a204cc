/*
 * Response for adding a history entry; getData returns null, so no payload is read.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class AddHistoryResMsg extends ResponseMsg<Void> {

    public AddHistoryResMsg(int what) {
        super(what);
    }

    @Override
    public Void getData() {
        return null;
    }
}
