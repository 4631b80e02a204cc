/*
 * Builds the red-spot request with an empty "p" parameter map and targets Urls.m_red_spot.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

//小红点
public class RedSpotReqMsg extends RequestMsg {
    public RedSpotReqMsg() {
        // The map is empty, but it is still put so the request carries a "p" entry.
        Map<String, Object> jsonObject_p = new HashMap<String, Object>();
        put("p", jsonObject_p);
    }
    @Override
    public String getUrl() {
        return Urls.m_red_spot;
    }
}
