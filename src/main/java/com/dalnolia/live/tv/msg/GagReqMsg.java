package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Silences a user in a room for a number of seconds.
 */
public class GagReqMsg extends RequestMsg {

    public GagReqMsg(String roomId, String nick, long seconds, String uid) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("roomId", roomId);
        p.put("nick", nick);
        p.put("seconds", seconds);
        p.put("uid", uid);
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_room_shutup;
    }
}
