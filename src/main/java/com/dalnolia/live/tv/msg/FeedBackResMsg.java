/*
 * Response for feedback submission; getData returns null.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class FeedBackResMsg extends ResponseMsg<Void> {

    public FeedBackResMsg(int what) {
        super(what);
    }

    @Override
    public Void getData() {
        return null;
    }
}
