package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether the signed-in user manages the room (GetAuthResMsg reads the answer).
 */
public class GetAuthReqMsg extends RequestMsg {

    public GetAuthReqMsg(String roomId) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("roomId", roomId);
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_is_admin;
    }
}
