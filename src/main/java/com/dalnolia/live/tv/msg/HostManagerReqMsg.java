package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the managers of the signed-in anchor's room.
 */
public class HostManagerReqMsg extends RequestMsg {

    public HostManagerReqMsg(int page) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("page", page);
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_host_manager;
    }
}
