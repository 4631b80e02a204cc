/*
 * Holds the online figure read from a LiveData message; convert ignores anything else, so online
 * keeps its last value or zero.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.proto.gateway.LiveData;
import com.squareup.wire.Message;

public class LiveDataMessage extends BaseMessage<LiveDataMessage> {

    private int online;

    public int getOnline() {
        return online;
    }

    @Override
    public LiveDataMessage getMessage() {
        return this;
    }

    @Override
    public void convert(Message t) {
        if (t instanceof LiveData) {
            online = ((LiveData) t).online;
        }
    }

}
