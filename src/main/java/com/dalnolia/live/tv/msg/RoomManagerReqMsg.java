package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the rooms the signed-in user manages; status picks which list the screen shows.
 */
public class RoomManagerReqMsg extends RequestMsg {

    public RoomManagerReqMsg(int page, boolean status) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("page", page);
        p.put("status", status);
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_room_manager;
    }
}
