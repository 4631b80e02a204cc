package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

/**
 * The answer to a gag request; mNick is the silenced user, kept for the room message.
 */
public class GagResMsg extends ResponseMsg<String> {

    public String mNick;

    public GagResMsg(int what, String nick) {
        super(what);
        this.mNick = nick;
    }
}
