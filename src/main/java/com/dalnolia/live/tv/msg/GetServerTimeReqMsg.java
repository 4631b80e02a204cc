package com.dalnolia.live.tv.msg;

import android.os.SystemClock;

import com.base.protocal.http.RequestMsg;

/**
 * 描述：获取服务器时间
 */
public class GetServerTimeReqMsg extends RequestMsg {

    @Override
    public String getUrl() {
        // The query value is the calling thread's CPU time in milliseconds, not wall-clock time.
        return "http://time.example/?t=" + SystemClock.currentThreadTimeMillis();
    }
}
