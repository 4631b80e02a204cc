package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether the signed-in user follows the room (GetFocusStateResMsg reads the answer).
 */
public class GetFocusStateReqMsg extends RequestMsg {

    public GetFocusStateReqMsg(String roomId) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("roomId", roomId);
        put("m", "user.isFollow");
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_user_isFollow;
    }
}
