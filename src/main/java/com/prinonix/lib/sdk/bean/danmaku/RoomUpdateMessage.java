/*
 * Reads a RoomUpdateNotify: it takes the room id and builds a LiveDataMessage from the nested
 * liveData, so the online count goes through the same convert path as a standalone LiveData.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.proto.gateway.RoomUpdateNotify;
import com.squareup.wire.Message;

public class RoomUpdateMessage extends BaseMessage<RoomUpdateMessage> {

    private int roomId;
    private LiveDataMessage liveData;

    @Override
    public RoomUpdateMessage getMessage() {
        return this;
    }

    @Override
    public void convert(Message t) {
        if (t instanceof RoomUpdateNotify) {
            RoomUpdateNotify n = (RoomUpdateNotify) t;
            roomId = n.roomId;
            // Each call makes a new LiveDataMessage, so one handed out earlier is left unchanged.
            liveData = new LiveDataMessage();
            liveData.convert(n.liveData);
        }
    }

    public int getRoomId() {
        return roomId;
    }

    public LiveDataMessage getLiveData() {
        return liveData;
    }

}
