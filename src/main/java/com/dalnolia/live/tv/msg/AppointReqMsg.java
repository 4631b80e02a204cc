/*
 * Builds a request that grants or removes room admin rights for a user, sending roomId, nick and
 * uid in "p".
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class AppointReqMsg extends RequestMsg {

    /**
     * Picks the endpoint in getUrl, where true means add-admin and false means remove-admin; the
     * constructor always overwrites this default.
     */
    private boolean isAdd = true;

    public AppointReqMsg(boolean add,String roomId,String nick,String uid) {
        isAdd = add;
        Map<String, String> map_p = new HashMap<>();
        map_p.put("roomId", roomId);
        map_p.put("nick", nick);
        map_p.put("uid", uid);
        put("p", map_p);
    }

    @Override
    public String getUrl() {
        return isAdd? Urls.m_add_admin:Urls.m_remove_admin;
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return true;
    }
}
