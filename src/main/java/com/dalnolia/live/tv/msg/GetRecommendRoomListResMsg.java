/*
 * Returns the raw response string unparsed, leaving JSON handling to the caller. If getResponse
 * throws, the stack trace is printed and null is returned.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.ResponseMsg;

/**
 * 获取推荐房间
 */
public class GetRecommendRoomListResMsg extends ResponseMsg<String> {
    public GetRecommendRoomListResMsg(int what) {
        super(what);
    }

    @Override
    public String getData() {
        String response = null;

        try {
            response = getResponse();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
