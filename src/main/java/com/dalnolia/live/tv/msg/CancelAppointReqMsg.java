/*
 * Request with no parameters whose getUrl returns null, so it names no endpoint.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;

public class CancelAppointReqMsg extends RequestMsg {
    @Override
    public String getUrl() {
        return null;
    }
}
