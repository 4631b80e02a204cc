/*
 * Request that removes a room manager identified by nickname. It sends roomId and nick inside the
 * "p" map, mirroring the add request apart from the endpoint.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 *  删除主播管理者
 */

public class HostManagerDeleteReqMsg extends RequestMsg {

    @Override
    public String getUrl() {
        return Urls.m_remove_host_manager;
    }

    public HostManagerDeleteReqMsg(String roomId, String nick) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("roomId", roomId);
        hashMap.put("nick", nick);
        put("p", hashMap);
    }
}
