/*
 * Message bean typed to a RoomJoinResp from the gateway; like the other beans, getMessage returns
 * the object itself.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.proto.gateway.RoomJoinResp;
import com.squareup.wire.Message;

public class RoomJoinMessage extends BaseMessage<RoomJoinMessage> {

    private int roomId;


    @Override
    public RoomJoinMessage getMessage() {
        return this;
    }

    @Override
    public void convert(Message t) {
        if (t instanceof RoomJoinResp) {
        }

    }
}
