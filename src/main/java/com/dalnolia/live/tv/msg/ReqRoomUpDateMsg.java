package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 * Changes the anchor's room title and category (ResRoomUpDateMsg reads the answer).
 */
public class ReqRoomUpDateMsg extends RequestMsg {

    public ReqRoomUpDateMsg(String title, String categoryId) {
        HashMap<String, Object> p = new HashMap<String, Object>();
        p.put("title", title);
        p.put("categoryId", categoryId);
        put("p", p);
    }

    @Override
    public String getUrl() {
        return Urls.PUSH_ROOM_UPDATE;
    }
}
