/*
 * Turns a decoded RoomData notify into room id, state, a WwUser and the stream player string. Each
 * field is set only when its protocol value is non-null, so an object that is converted again
 * keeps any field the new notify leaves out.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.sdk.util.UserConverter;
import com.prinonix.lib.proto.gateway.RoomData;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.squareup.wire.Message;

public class RoomDataMessage extends BaseMessage<RoomDataMessage> {

    private int roomId;
    private int state;
    private WwUser userInfo;
    /**
     * Null until a RoomData that carries a streamPlayer value has been converted.
     */
    private String streamPlayer;

    @Override
    public RoomDataMessage getMessage() {
        return this;
    }

    @Override
    public void convert(Message t) {
        if (t instanceof RoomData) {
            RoomData data = (RoomData) t;
            if (data != null) {
                if (data.rid != null) {
                    roomId = data.rid;
                }
                if (data.state != null) {
                    state = data.state;
                }
                if (data.user != null) {
                    userInfo = UserConverter.toWwUser(data.user);
                }
                if(data.streamPlayer != null){
                    streamPlayer = data.streamPlayer;
                }
            }
        }
    }

    public int getRoomId() {
        return roomId;
    }

    public int getState() {
        return state;
    }

    public UserInfoProvider.UserInfo getUserInfo() {
        return userInfo;
    }

    public String getStreamPlayer() {
        return streamPlayer;
    }
}
