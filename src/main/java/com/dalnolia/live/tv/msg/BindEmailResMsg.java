/*
 * Response for binding an email; it adds no parsing of its own beyond ResponseMsg.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class BindEmailResMsg extends ResponseMsg<String> {

    public BindEmailResMsg(int what) {
        super(what);
    }
}
