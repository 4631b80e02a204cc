/*
 * Response for the nickname check; getData returns null, so no payload is read.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class CheckNicknameResMsg extends ResponseMsg<String> {

    public CheckNicknameResMsg(int what) {
        super(what);
    }

    @Override
    public String getData() {
        return null;
    }
}
