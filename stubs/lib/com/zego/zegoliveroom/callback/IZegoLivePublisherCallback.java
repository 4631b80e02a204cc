// Stand-in for the Zego SDK's publisher callback (com.zego.zegoliveroom.callback.IZegoLivePublisherCallback).
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info);

    AuxData onAuxCallback(int dataLen);

    void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onPublishQualityUpdate(String streamId, ZegoStreamQuality quality);

    void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> info);
}
