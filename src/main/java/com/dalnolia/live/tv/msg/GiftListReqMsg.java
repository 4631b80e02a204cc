/*
 * Request for the gift list. The no-argument constructor sends no "p" map, while the other scopes
 * the list to a room.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 * 礼物列表
 */

public class GiftListReqMsg extends RequestMsg {

    public GiftListReqMsg(){

    }

    public GiftListReqMsg (String mRoomId){
        HashMap<String, String> p = new HashMap<>();
        // Concatenating with "" turns a null room id into the text "null" instead of a null value.
        p.put("roomid", ""+mRoomId);
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.m_site_propList;
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return true;
    }
}
