/*
 * Builds a purchase request whose "p" map carries the guard type, cost, months and room id, all as
 * strings.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 守护消息
 */
public class BuyGuideReqMsg extends RequestMsg {

    public BuyGuideReqMsg(String guard_type,String cost,String months,String room_id) {
        Map<String, Object> map_p = new HashMap<>();
        map_p.put("guard_type", guard_type);
        // The cost argument goes out under the key "money_cost", not "cost".
        map_p.put("money_cost", cost);
        map_p.put("months", months);
        map_p.put("room_id", room_id);
        put("p", map_p);
    }

    @Override
    public String getUrl() {
        return Urls.m_buy_guide;
    }
}
