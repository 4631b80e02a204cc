/*
 * Maps a decoded ClawResult into room id, status and a WwUser built by UserConverter, and ignores
 * any other message type. A field whose protocol value is null keeps its prior value, which on a
 * fresh object is zero or null.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.sdk.util.UserConverter;
import com.prinonix.lib.proto.gateway.ClawResult;
import com.prinonix.lib.sdk.bean.WwUser;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.squareup.wire.Message;

public class GameResultMessage extends BaseMessage<GameResultMessage>{
    private int roomId;
    private int status;
    private int award;
    private WwUser userInfo;

    @Override
    public GameResultMessage getMessage() {
        return this;
    }

    @Override
    public void convert(Message t) {
        if(t instanceof ClawResult){
            ClawResult result = (ClawResult) t;
            if(result != null){
                if(result.rid != null){
                    roomId = result.rid;
                }
                if(result.status != null){
                    status = result.status;
                }
                if(result.user != null){
                    userInfo = UserConverter.toWwUser(result.user);
                }
            }
        }
    }

    public int getRoomId() {
        return roomId;
    }

    public int getStatus() {
        return status;
    }

    public int getAward() {
        return award;
    }

    /**
     * Returns the stored WwUser under the UserInfoProvider.UserInfo type, so callers see only that
     * view of it.
     */
    public UserInfoProvider.UserInfo getUserInfo() {
        return userInfo;
    }
}
