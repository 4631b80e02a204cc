package com.dalnolia.live.tv.msg;

import android.os.SystemClock;

import com.base.protocal.http.RequestMsg;

/**
 * 描述：获取服务器时间
 */
public class GetServerTimeReqMsg extends RequestMsg {

    @Override
    public String getUrl() {
        // The query value is the device's wall-clock time in milliseconds.
        return "http://time.example/?t=" + System.currentTimeMillis();
    }
}
