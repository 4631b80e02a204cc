/*
 * Request for a room's tab data. It sends the given room id under the key room inside the "p" map.
 */
package com.dalnolia.live.tv.msg;

import android.util.Log;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;

/**
 *    获取房间Tab信息
 */

public class GetRoomTabReqMsg extends RequestMsg{

    public GetRoomTabReqMsg(String mRoomId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("room", mRoomId);
        put("p", hashMap);
    }

    @Override
    public String getUrl() {
        // Every call to getUrl writes the endpoint to the info log before returning it.
        Log.i("url",Urls.GET_ROOM_UDATE);
        return Urls.GET_ROOM_UDATE;
    }
}
