/*
 * Builds a balance request with method "Room.PlayStatistic" under "m" and an empty parameter map
 * under "p".
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class BalanceReqMsg extends RequestMsg {

    @Override
    public String getUrl() {
        return Urls.BALANCE_URL;
    }

    public BalanceReqMsg() {
        Map<String, Object> sub_map = new HashMap<>();
        put("m", "Room.PlayStatistic");
        put("p", sub_map);
    }
}
