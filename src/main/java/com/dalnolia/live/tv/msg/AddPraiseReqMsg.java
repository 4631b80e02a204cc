/*
 * Builds the request that adds a praise to a room, sending p = {roomId}; statistics parameters
 * follow the base class default.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class AddPraiseReqMsg extends RequestMsg {
    public AddPraiseReqMsg(String roomId) {
        Map<String, Object> map_p = new HashMap<>();
        map_p.put("roomId",roomId);
        put("p",map_p);
    }

    @Override
    public String getUrl() {
        return Urls.ADD_PRAISE;
    }
}
