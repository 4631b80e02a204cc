package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;

/**
 * Sets a new password; the caller picks the URL (by phone or by email) and puts the fields.
 */
public class SetNewPSWReqMsg extends RequestMsg {

    private final String url;

    public SetNewPSWReqMsg(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
