/*
 * Submits an ID card number as p = {cardId}.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class CommitCardIDReqMsg extends RequestMsg {

    public CommitCardIDReqMsg(String cardId) {
        Map<String,String> map_p = new HashMap<>();
        map_p.put("cardId",cardId);
        put("p",map_p);
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return false;
    }

    @Override
    public String getUrl() {
        return Urls.COMMIT_CARD_ID;
    }

}
