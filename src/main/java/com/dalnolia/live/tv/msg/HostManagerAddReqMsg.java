/*
 * Request that adds a room manager identified by nickname. It sends roomId and nick inside the "p"
 * map.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 * 设置主播管理
 */

public class HostManagerAddReqMsg extends RequestMsg {
    public HostManagerAddReqMsg(String roomId, String nick) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("roomId", roomId);
        hashMap.put("nick", nick);
        put("p", hashMap);
    }

    @Override
    public String getUrl() {
        return Urls.m_add_host_manager;
    }
}
