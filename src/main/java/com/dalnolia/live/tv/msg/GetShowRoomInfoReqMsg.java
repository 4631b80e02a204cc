/*
 * Request for a show room's details. It passes the room id as roomId inside the "p" map, which is
 * built once at construction.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 *  获取房间信息请求
 */

public class GetShowRoomInfoReqMsg extends RequestMsg {

    public GetShowRoomInfoReqMsg(String roomId) {
        HashMap<String,Object> hashMap = new HashMap();
        hashMap.put("roomId",roomId);
        put("p",hashMap);
    }

    @Override
    public String getUrl() {
        return Urls.GET_SHOW_ROOM_INFO;
    }
}
