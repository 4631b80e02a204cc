/*
 * Builds a history-add request for the given id, sent as p = {id} with statistics parameters
 * enabled.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class AddHistoryReqMsg extends RequestMsg {

    public AddHistoryReqMsg(String uid) {
        Map<String, Object> map_p = new HashMap<>();
        // Concatenating with "" sends a null uid as the string "null".
        map_p.put("id", ""+uid);
        put("p", map_p);
    }

    @Override
    public String getUrl() {
        return Urls.m_history_add;
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return true;
    }
}
