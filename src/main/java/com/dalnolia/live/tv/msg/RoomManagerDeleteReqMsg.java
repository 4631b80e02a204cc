/*
 * Removes a room manager, sending the room id and the target nick under "p" to
 * Urls.m_remove_manager.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

public class RoomManagerDeleteReqMsg extends RequestMsg {
    public RoomManagerDeleteReqMsg(String roomId, String nick) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("roomId", roomId);
        hashMap.put("nick", nick);
        put("p", hashMap);
    }

    @Override
    public String getUrl() {
        return Urls.m_remove_manager;
    }
}
