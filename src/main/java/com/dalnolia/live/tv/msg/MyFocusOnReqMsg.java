package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * One page of the rooms the signed-in user follows (10 a page unless a size is given).
 */
public class MyFocusOnReqMsg extends RequestMsg {

    public MyFocusOnReqMsg(int page) {
        this(page, 10);
    }

    public MyFocusOnReqMsg(int page, int size) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("page", page);
        p.put("size", String.valueOf(size));
        p.put("onlyplay", "false");
        put("m", "user.getfollowlist");
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_user_getfollowlist;
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return true;
    }
}
