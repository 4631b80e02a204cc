/*
 * Wraps the SDK's live room for one user. initSdk gets the shared room from ZegoSdkManager, sets
 * the user and codec options, and wires SDK callbacks back into this class. loginRoom joins a room
 * as anchor or audience; on success it publishes the local stream and plays every remote stream
 * already present. Stream updates from the SDK add entries to or remove them from the streams map
 * and start or stop playback, with a bounded retry per stream. Results go out through
 * ZegoCallback, mostly posted to the main looper. initSdk must come before loginRoom, and
 * stopSession or destroySdk undo them.
 */
package com.live.zego;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.live.stream.ZegoCallback;
import com.live.stream.utils.Logs;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import java.util.HashMap;
import java.util.Iterator;

/**
 * this class content all zego logic
 * 1.load SDK
 * 2.open room
 * 3.launch live
 * 4.link mic
 */
public class ZegoLiveManager implements IZegoAudioRecordCallback2 {
    public interface AudioDataListener {
        void onAudioRecord(byte[] data, int sampleRate, int channelCount, int bitwidth);
    }

    public interface EngineStopListener {
        void onEngineStop();
    }

    /**
     * Null until initSdk and again after destroySdk. Most methods check it and do nothing while it
     * is null, and initSdk uses it to refuse a second initialization.
     */
    protected ZegoLiveRoom zegoLiveRoom = null;
    protected ZegoSdkManager sdkHolder = null;

    protected String roomId = null;
    /**
     * loginRoom sets this before the SDK answers, so a second loginRoom during a pending login
     * returns early. It is cleared on login failure, kick-out, disconnect, stopSession and
     * destroySdk, and startPlay refuses to play while it is false.
     */
    protected volatile boolean loggedIn = false;
    protected Context context;
    protected boolean anchor;

    // 配置音频采集参数
    protected ZegoAudioRecordConfig audioRecordConfig = new ZegoAudioRecordConfig();
    // local publish stream
    protected RoomMember streamInfo = new RoomMember();
    // remote streams, keyed by stream id
    protected HashMap<String, RoomMember> streams = new HashMap<String, RoomMember>();

    protected ZegoCallback callback = null;
    /**
     * Bound to the main looper, so anything posted through it reaches ZegoCallback on the UI
     * thread. Several SDK callbacks below call ZegoCallback directly instead.
     */
    protected Handler handler = null;

    private AudioDataListener audioDataListener = null;
    private EngineStopListener engineStopListener = null;

    /**
     * Only stores collaborators and fills in the audio capture config; no SDK work happens until
     * initSdk.
     */
    public ZegoLiveManager(Context context, ZegoCallback callback, AudioDataListener listener, EngineStopListener engineStopListener, boolean anchor) {
        this.context = context;
        this.audioDataListener = listener;
        this.engineStopListener = engineStopListener;
        this.anchor = anchor;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());

        // 配置音频采集参数
        audioRecordConfig.channels = 1;
        // Mono at 44100 Hz. This config reaches the SDK only in registerCallbacks, and only when
        // anchor is true.
        audioRecordConfig.sampleRate = 44100;
        // onAudioRecordCallback forwards only the aechType with this same value, 4, to the
        // listener.
        audioRecordConfig.mask = 4;

    }

    /**
     * These record what was last requested from the SDK so the two setters below can keep the
     * options mutually exclusive. destroySdk resets both to false.
     */
    private boolean hardwareEncoder = false;
    private boolean rateControl = false;

    private void setHardwareEncoder(boolean enable) {
        // Enabling hardware encoding first switches rate control off, both here and in the SDK.
        // Disabling it leaves rate control as it is. That path calls zegoLiveRoom, so the room
        // must already be assigned.
        if (enable && rateControl) {
            // 动态码率和硬编不能同时开着
            rateControl = false;
            zegoLiveRoom.enableRateControl(false);
        }

        hardwareEncoder = enable;
        ZegoLiveRoom.requireHardwareEncoder(enable);
    }

    private void setHardwareDecoder(boolean enable) {
        ZegoLiveRoom.requireHardwareDecoder(enable);
    }

    private void setRateControl(boolean enable) {
        // Enabling rate control first turns hardware encoding off. Unlike setHardwareEncoder, this
        // always calls zegoLiveRoom, so it must run after initSdk has assigned the room.
        if (enable && hardwareEncoder) {
            // 动态码率和硬编不能同时开着
            hardwareEncoder = false;
            ZegoLiveRoom.requireHardwareEncoder(false);
        }

        rateControl = enable;
        zegoLiveRoom.enableRateControl(enable);
    }

    private void registerCallbacks() {
        // Called once from initSdk; destroySdk clears these callbacks again. Only the anchor side
        // enables selected audio capture and receives raw audio in onAudioRecordCallback.
        if (anchor) {
            // 主播端启用指定采集
            zegoLiveRoom.enableSelectedAudioRecord(audioRecordConfig);
            // 设置音频采集回调
            zegoLiveRoom.setZegoAudioRecordCallback(this);
        }

        zegoLiveRoom.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> info) {
                // Every update is first forwarded raw, then also reported as success (code 0) or
                // failure (any other code). All three calls are made directly, not posted through
                // handler.
                if (callback != null) {
                    callback.onPublishStateUpdate(stateCode, streamID, info);
                }
                Logs.i("zego", "onPublishStateUpdate streamID = " + streamID + ",statecode = " + stateCode);
                if (stateCode != 0) {
                    if (callback != null) {
                        callback.onPublishFail(stateCode);
                    }
                }
                if (stateCode == 0) {
                    if (callback != null) {
                        callback.onPublishSuccess();
                    }
                }
            }

            @Override
            public AuxData onAuxCallback(int dataLen) {
                // getAuxData returns null in this class; a subclass in this package can override
                // it to supply data.
                return ZegoLiveManager.this.getAuxData(dataLen);
            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

            }

            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {
                if (callback != null) {
                    callback.onCaptureVideoSizeChangedTo(width, height);
                }
                Logs.i("zego", "onCaptureVideoSizeChangedTo width = " + width + ",height = " + height);
            }

            @Override
            public void onPublishQualityUpdate(String streamId, ZegoStreamQuality quality) {
                if (callback != null) {
                    callback.onPublishQualityUpdate(streamId, quality.quality, quality.videoFPS, quality.videoBitrate);
                }
            }

            @Override
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> map) {

            }
        });

        zegoLiveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(final int stateCode, final String streamID) {
                if (callback != null) {
                    callback.onPlayStateUpdate(stateCode, streamID);
                }
                Logs.i("zego", "onPlayStateUpdate streamID =" + streamID + ",statecode = " + stateCode);
                // A nonzero code schedules a retry 500 ms later on the main thread. stopPlay
                // clears the playing flag so startPlay will not skip the stream, and startPlay
                // uses up one retry. Example: a new stream gets 10; the first play leaves 9, and
                // each of nine failing retries brings it down to 0. On the tenth failure startPlay
                // reports onPlayFail with this code instead of playing.
                if (stateCode != 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopPlay(streamID, false);
                            startPlay(streamID, false, stateCode);
                        }
                    }, 500);
                } else {
                    // Success is reported only for streams still in the map, because the user id
                    // comes from the stored member.
                    if (!TextUtils.isEmpty(streamID)) {
                        if (streams.containsKey(streamID)) {
                            RoomMember member = streams.get(streamID);
                            if (callback != null) {
                                callback.onPlaySuccess(member.userId, streamID);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamId, ZegoStreamQuality quality) {
                if (callback != null) {
                    callback.onPlayQualityUpdate(streamId, quality.quality, quality.videoFPS, quality.videoBitrate);
                }
            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
                if (callback != null) {
                    callback.onVideoSizeChangedTo(streamID, width, height);
                }
                Logs.i("zego", "onVideoSizeChangedTo width = " + width + ",height = " + height);
            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }
        });

        // call by sdk
        zegoLiveRoom.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(final int reason, String roomID) {
                // notify to UI
                Logs.i("zego", "onKickOut reason = " + reason);
                // Cleanup runs on the main thread. It passes the manager's roomId to
                // onRoomKickOut, not the roomID argument.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loggedIn = false;
                        stopAllStreams();
                        if (callback != null) {
                            callback.onRoomKickOut(reason, roomId);
                        }
                    }
                });
            }

            @Override
            public void onReconnect(int errorCode, String roomID) {

            }

            @Override
            public void onStreamUpdated(final int type, final ZegoStreamInfo[] streordlist, final String roomID) {
                // Null or empty lists are ignored, as is any type other than the two handled here.
                if (streordlist != null && streordlist.length > 0) {
                    switch (type) {
                        // streams added
                        case 2001: {
                            Logs.i("zego", "onStreamAdded roomId = " + roomID);
                            onStreamAdded(streordlist);
                            break;
                        }
                        // streams deleted
                        case 2002: {
                            Logs.i("zego", "onStreamDeleted roomId = " + roomID);
                            onStreamDeleted(streordlist);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] infos, String s) {

            }

            @Override
            public void onTempBroken(int i, String s) {

            }

            @Override
            public void onDisconnect(int errorCode, String s) {
                Logs.i("zego", "onDisconnect errorCode = " + errorCode);
                // Unlike onKickOut, this state reset and the callback run directly rather than
                // being posted through handler.
                loggedIn = false;
                stopAllStreams();
                if (callback != null) {
                    callback.onRoomDisconnect(errorCode, s);
                }
            }

            @Override
            public void onRecvCustomCommand(final String userId, final String userName, String userId2, final String content) {
                // Routed to the hook onRecvCustomCommand2, which does nothing here; a subclass in
                // this package can override it.
                onRecvCustomCommand2(userId, userName, userId2, content);
            }
        });

        zegoLiveRoom.setZegoLiveEventCallback(new IZegoLiveEventCallback() {

            @Override
            public void onLiveEvent(int evt, HashMap<String, String> params) {
                Logs.i("zego", "onLiveEvent type = " + evt);
            }
        });

        zegoLiveRoom.setZegoAVEngineCallback(new IZegoAVEngineCallback() {

            @Override
            public void onAVEngineStop() {
                // The listener is notified only if one was passed to the constructor, and the log
                // line is skipped without one.
                if (engineStopListener != null) {
                    engineStopListener.onEngineStop();
                    Logs.i("zego", "onAVEngineStop");
                }
            }
        });
    }

    AuxData getAuxData(int dataLen) {
        return null;
    }

    /**
     * Hook run right after callback registration in initSdk, before AGC is enabled.
     */
    void onInitialized() {

    }

    public void initSdk(String userId, String userName) {
        // Returns at once if already initialized, so repeated calls keep the first user id and
        // name. The user is set before the codec options and before callback registration. All
        // three codec options start off.
        if (zegoLiveRoom != null) {
            return;
        }
        Logs.i("zego", "initZegoSdk userId = " + userId + " , uerName = " + userName);
        streamInfo.userId = userId;
        streamInfo.userName = userName;

        sdkHolder = ZegoSdkManager.getInstance(context);

        zegoLiveRoom = sdkHolder.getLiveRoom();

        // set user id & user name
        ZegoLiveRoom.setUser(streamInfo.userId, streamInfo.userName);

        setHardwareEncoder(false);
        setHardwareDecoder(false);
        setRateControl(false);

        registerCallbacks();
        onInitialized();

        zegoLiveRoom.enableAGC(true);
    }

    /**
     * Hook for custom commands from the room callback; empty here.
     */
    void onRecvCustomCommand2(String userId, String userName, String userId2, String content) {

    }

    /**
     * Hook called before a stream is added to or removed from the map; empty here.
     */
    void onStreamChanged(String userId, String userName, String streamId, boolean added) {

    }

    protected void startPlay(final String finalStreamID, final boolean notify, final int errorCode) {
        // Returns silently when the SDK is uninitialized, logged out, given an empty id, or the id
        // is not in streams. A stream already marked playing is also skipped, so a restart needs
        // stopPlay first.
        if (zegoLiveRoom == null || !loggedIn || TextUtils.isEmpty(finalStreamID) || !streams.containsKey(finalStreamID)) {
            if (TextUtils.isEmpty(finalStreamID)) {
                Logs.e("zego", "startPlay check failed, streamID is empty");
            } else {
                Logs.e("zego", "startPlay check failed, stream = " + finalStreamID);
            }
            return;
        }

        final RoomMember member = streams.get(finalStreamID);
        if (member.playing) {
            Logs.e("zego", "stream = " + finalStreamID + " has been playing");
            return;
        }

        // With no retries left it posts onPlayFail, but only for a nonzero errorCode, and always
        // onStreamStoped. Otherwise it marks the stream playing, uses a retry and starts playback,
        // posting onStreamPlayed only when notify is true.
        if (member.retryCount <= 0) {
            // max retry count, return failed
            Logs.e("zego", "stream = " + finalStreamID + " retry to play too many times");
            final String userId = member.userId;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorCode != 0) {
                        if (callback != null) {
                            callback.onPlayFail(errorCode, userId, finalStreamID);
                        }
                    }
                    if (callback != null) {
                        callback.onStreamStoped(finalStreamID, roomId);
                    }
                }
            });
        } else {
            Logs.i("zego", "startPlay stream " + finalStreamID);
            member.playing = true;
            member.retryCount--;
            zegoLiveRoom.startPlayingStream(finalStreamID, null);
            if (notify) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStreamPlayed(finalStreamID, roomId);
                        }
                    }
                });
            }
        }
    }

    protected void onStreamDeleted(final ZegoStreamInfo[] streamList) {
        // For each stream it runs the hook, stops playback with an onStreamStoped notice, then
        // drops the entry. stopPlay needs the entry to still be present, so removing it first
        // would skip both the stop and the notice.
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; i++) {
                Logs.i("zego", "handleStreamDeleted streamID[" + i + "] = " + streamList[i].streamID);
                onStreamChanged(streamList[i].userID, streamList[i].userName, streamList[i].streamID, false);
                stopPlay(streamList[i].streamID, true);
                streams.remove(streamList[i].streamID);
            }
        }
    }

    void onDestroyed() {

    }

    protected void stopPlay(final String streamID, final boolean notify) {
        Logs.i("zego", "stopPlay stream =" + streamID);
        // Does nothing for empty or unknown ids. The entry stays in streams with playing cleared,
        // so startPlay can restart it.
        if (!TextUtils.isEmpty(streamID) && streams.containsKey(streamID)) {
            RoomMember member = streams.get(streamID);
            member.playing = false;
            if (notify) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStreamStoped(streamID, roomId);
                        }
                    }
                });
            }
            if (zegoLiveRoom != null) {
                zegoLiveRoom.stopPlayingStream(streamID);
            }
        }
    }

    // notify by zego SDK
    protected void onStreamAdded(final ZegoStreamInfo[] streamList) {
        // Ids already in streams are skipped, so a repeated update neither resets the retry budget
        // nor restarts playback. New entries get 10 play attempts and start playing at once, with
        // notify on and error code 0.
        if (streamList != null && streamList.length > 0) {
            for (int i = 0; i < streamList.length; i++) {
                Logs.i("zego", "handleStreamAdded streamID[" + i + "] = " + streamList[i].streamID);
                if (streams.containsKey(streamList[i].streamID)) {
                    Logs.i("zego", "handleStreamAdded streamID[" + i + "] = " + streamList[i].streamID + " has been added");
                    continue;
                }
                onStreamChanged(streamList[i].userID, streamList[i].userName, streamList[i].streamID, true);
                RoomMember roomMember = new RoomMember();
                roomMember.userId = streamList[i].userID;
                roomMember.userName = streamList[i].userName;
                roomMember.streamId = streamList[i].streamID;
                roomMember.extraInfo = streamList[i].extraInfo;
                roomMember.retryCount = 10;
                roomMember.added = true;
                streams.put(streamList[i].streamID, roomMember);
                startPlay(streamList[i].streamID, true, 0);
            }
        }
    }


    /**
     * Hook run after loginRoom hands the login request to the SDK; empty here.
     */
    void onLoginStarted() {

    }

    protected void onRoomLoggedIn(final ZegoStreamInfo[] streamList) {
        // Publishing starts before the streams present at login are played.
        startPublish();
        onStreamAdded(streamList);
    }

    void onLogout() {

    }

    public RoomMember getStreamByUserId(String userId) {
        // Scans the remote streams in order and returns the first whose userId matches, or null if
        // none does. When a user has several streams, HashMap order decides which one is returned.
        RoomMember retval = null;
        Iterator<String> it = streams.keySet().iterator();
        while (it.hasNext()) {
            String streamId = it.next();
            RoomMember member = streams.get(streamId);
            if (member.userId.compareTo(userId) == 0) {
                retval = member;
                break;
            }
        }
        return retval;
    }

    public void loginRoom(String finalRoomId) {
        // Ignored before initSdk and while loggedIn is set.
        if (zegoLiveRoom == null) {
            return;
        }
        if (loggedIn) {
            return;
        }
        loggedIn = true;
        this.roomId = finalRoomId;

        streamInfo.extraInfo = streamInfo.userName + " is coming";
        // Each login builds a fresh publish id. For example, user 42 at millisecond 123 gives
        // a-42-123.
        streamInfo.streamId = "a-" + streamInfo.userId + "-" + System.currentTimeMillis();
        Logs.i("zego", ((anchor)?"h":"v") + "login#" + roomId + " stream#" + streamInfo.userId);
        // 登录房间，角色：1 主播，2 观众
        zegoLiveRoom.loginRoom(roomId, (!anchor)?2:1, new IZegoLoginCompletionCallback() {

            // 登录房间结果回调，errorCode 为 0 表示成功
            @Override
            public void onLoginCompletion(int errorCode, ZegoStreamInfo[] streamList) {
                final int err = errorCode;
                // On success the stream list is handled via onRoomLoggedIn directly in the SDK
                // callback; only the failure report is posted to the main thread.
                if (errorCode == 0) {
                    Logs.i("zego", ((anchor)?"anchor":"audience") + " login room id = " + roomId  + " success");
                    onRoomLoggedIn(streamList);
                } else {
                    Logs.e("zego", ((anchor)?"anchor":"audience") + " login room id = " + roomId  + " error, code = " + errorCode);
                    loggedIn = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onRoomLoginFail(err, roomId);
                            }
                        }
                    });
                }
            }
        });

        onLoginStarted();


    }

    public String getStreamId() {
        // The local publish id, which is null until the first loginRoom.
        return streamInfo.streamId;
    }

    public String getLastStreamId() {
        // Walks the whole map and keeps the last id seen. HashMap order is unspecified, so this is
        // not necessarily the most recently added stream. Returns null when no remote streams are
        // held.
        String retVal = null;
        Iterator<String> it = streams.keySet().iterator();
        while (it.hasNext()) {
            String streamId = it.next();
            RoomMember member = streams.get(streamId);
            retVal = member.streamId;
        }
        return retVal;
    }

    public void stopSession() {
        // Stops publishing and all remote playback, logs out if initialized, then runs onLogout.
        // Unlike destroySdk, it keeps the room and its callbacks, so loginRoom can be called
        // again.
        Logs.i("zego", "stopLinkMic room id = " + roomId);
        stopPublish2();
        stopAllStreams();

        if (zegoLiveRoom != null) {
            Logs.i("zego", "logoutRoom room id = " + roomId);
            zegoLiveRoom.logoutRoom();
        }

        onLogout();
        loggedIn = false;
    }

    protected void startPreview() {
        Logs.i("zego", "startPreview");
        if (zegoLiveRoom != null) {
            zegoLiveRoom.setPreviewView(null);
            zegoLiveRoom.startPreview();
        }
    }

    protected void stopPreview() {
        Logs.i("zego", "stopPreview");
        if (zegoLiveRoom != null) {
            zegoLiveRoom.stopPreview();
        }
    }

    protected void startPublish() {
        // Publishes under the id and extra info built in loginRoom, so it belongs after a login,
        // as in onRoomLoggedIn.
        Logs.i("zego", "startPublish stream = " + streamInfo.streamId);
        streamInfo.playing = true;
        if (zegoLiveRoom != null) {
            zegoLiveRoom.startPublishing(streamInfo.streamId, streamInfo.extraInfo, 0);
        }
    }

    protected void stopPublish2() {
        Logs.i("zego", "stopPublish stream = " + streamInfo.streamId);
        streamInfo.playing = false;
        if (zegoLiveRoom != null) {
            zegoLiveRoom.stopPublishing();
        }
    }

    // notify by zego SDK
    @Override
    public void onAudioRecordCallback(byte[] data, int sampleRate, int channelCount, int bitwidth, int aechType) {
        // Only buffers whose type matches the mask set in the constructor reach the audio
        // listener; all others are dropped.
        if (aechType == 4) {
            if (this.audioDataListener != null) {
                this.audioDataListener.onAudioRecord(data, sampleRate, channelCount, bitwidth);
            }
        }
    }

    protected void stopAllStreams() {
        // Stops each stream without notices, then empties the map. stopPlay changes only the
        // member and the SDK, not the map, so the key set stays unchanged during the loop.
        Iterator<String> it = streams.keySet().iterator();
        while (it.hasNext()) {
            String streamId = it.next();
            stopPlay(streamId, false);
        }
        streams.clear();
    }

    public void destroySdk() {
        // Stops playback, preview and publishing, logs out, turns off selected audio capture, then
        // detaches the capture device and every callback. It then drops both references so a later
        // initSdk starts over. The hook and the loggedIn reset run even if the SDK was never
        // initialized.
        Logs.i("zego", "destroyZegoSdk");
        if (zegoLiveRoom != null) {
            stopAllStreams();

            zegoLiveRoom.stopPreview();
            zegoLiveRoom.stopPublishing();
            zegoLiveRoom.logoutRoom();
            zegoLiveRoom.enableSelectedAudioRecord(0, 0);

            sdkHolder.setCaptureDevice(null);
            zegoLiveRoom.setZegoAudioRecordCallback((IZegoAudioRecordCallback2)null);
            zegoLiveRoom.setZegoLivePublisherCallback(null);
            zegoLiveRoom.setZegoLivePlayerCallback(null);
            zegoLiveRoom.setZegoExternalRenderCallback(null);
            zegoLiveRoom.setZegoRoomCallback(null);
            zegoLiveRoom.setZegoAVEngineCallback(null);
            zegoLiveRoom.setZegoLiveEventCallback(null);

            zegoLiveRoom = null;
            sdkHolder = null;

            hardwareEncoder = false;
            rateControl = false;
        }

        onDestroyed();
        loggedIn = false;
    }			
}
