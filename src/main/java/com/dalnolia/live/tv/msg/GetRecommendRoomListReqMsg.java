/*
 * Request for the rooms recommended alongside a given room. The room id is appended straight onto
 * the endpoint path.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

/**
 * 获取推荐房间列表
 */
public class GetRecommendRoomListReqMsg extends RequestMsg {
    String roomid;

    public GetRecommendRoomListReqMsg(String roomid) {
        this.roomid = roomid;
    }

    @Override
    public String getUrl() {
        // No separator or encoding is added, and a null roomid becomes the text "null".
        return Urls.GET_RECOMMEND_ROOM_LIST + roomid;
    }
}
