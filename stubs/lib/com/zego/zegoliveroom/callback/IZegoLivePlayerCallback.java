// Stand-in for the Zego SDK's player callback (com.zego.zegoliveroom.callback.IZegoLivePlayerCallback).
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamQuality;

public interface IZegoLivePlayerCallback {
    void onPlayStateUpdate(int stateCode, String streamID);

    void onPlayQualityUpdate(String streamId, ZegoStreamQuality quality);

    void onVideoSizeChangedTo(String streamID, int width, int height);

    void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);

    void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId);
}
