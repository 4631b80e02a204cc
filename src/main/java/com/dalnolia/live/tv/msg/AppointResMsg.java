/*
 * Response for an admin change that keeps the caller's nick in mNick; getData parses nothing and
 * returns null.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

public class AppointResMsg extends ResponseMsg<String> {

    public String mNick;

    public AppointResMsg(int what,String nick) {
        super(what);
        mNick = nick;
    }

    @Override
    public String getData() {
        return null;
    }
}
