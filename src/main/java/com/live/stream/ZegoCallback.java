/*
 * Declares the callback that a StreamManager caller supplies; StreamManager passes it unchanged to
 * the LiveStreamer constructor. It carries publish and play results, room login, disconnect and
 * kick-out errors, stream state changes, quality and size updates, and timing events, each tagged
 * with a stream or room id where one applies.
 */
package com.live.stream;

import java.util.HashMap;

public interface ZegoCallback {
    void onPublishSuccess();

    void onPublishFail(int errorCode);

    void onPlaySuccess(String streamId, String streamData);

    void onPlayFail(int errorCode, String streamId, String streamData);

    void onRoomLoginFail(int errorCode, String roomId);

    void onRoomDisconnect(int errorCode, String roomId);

    void onRoomKickOut(int errorCode, String roomId);

    void onAVEngineStopped();

    void onStreamStoped(String streamId, String state);

    void onStreamPlayed(String streamId, String state);

    /**
     * info carries extra fields for the state change as a string-keyed map.
     */
    void onPublishStateUpdate(int state, String streamId, HashMap<String, Object> info);

    void onPlayStateUpdate(int state, String streamId);

    /**
     * fps and kbps are doubles, and quality is a plain int level.
     */
    void onPlayQualityUpdate(String streamID, int quality, double fps, double kbps);

    void onPublishQualityUpdate(String streamID, int quality, double fps, double kbps);

    /**
     * Reports a new size for one stream, while onCaptureVideoSizeChangedTo has no stream id.
     */
    void onVideoSizeChangedTo(String streamID, int width, int height);

    void onCaptureVideoSizeChangedTo(int width, int height);

    //视频整体延时超过限制时触发该回调
    void onFrameTimeOut(String streamID);

    //第一帧播放触发该回调
    void onFirstFrameComing(String streamID);
}
