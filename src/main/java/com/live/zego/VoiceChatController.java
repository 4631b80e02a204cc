package com.live.zego;

import android.content.Context;

import com.live.stream.IBGMusicBuffer;
import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;

/**
 * The voice room anchor's engine: the anchor's mic is published into the room, members' streams
 * are played, a member can be muted or dropped, and sound effects are mixed into the recorded
 * audio that goes on to the CDN stream.
 */
public class VoiceChatController extends ZegoLiveManager {
    private final VoiceChatCallback voiceChatCallback;
    private boolean micMuted = false;
    private volatile IBGMusicBuffer musicBuffer = null;
    private final Object musicLock = new Object();

    public VoiceChatController(Context context, ZegoCallback callback, VoiceChatCallback voiceChatCallback, AudioDataListener listener, EngineStopListener engineStopListener, boolean anchor) {
        super(context, callback, listener, engineStopListener, anchor);
        this.voiceChatCallback = voiceChatCallback;
    }

    @Override
    void onStreamChanged(final String userId, final String userName, final String streamId, final boolean added) {
        if (voiceChatCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    voiceChatCallback.onStreamMemberChanged(userId, streamId, userName, added);
                }
            });
        }
    }

    /**
     * The recorded room audio goes on to the CDN encoder; a playing sound effect is mixed into it
     * first (16-bit samples added with clipping).
     */
    @Override
    public void onAudioRecordCallback(byte[] data, int sampleRate, int channelCount, int bitwidth, int aechType) {
        IBGMusicBuffer buffer = musicBuffer;
        if (buffer != null && data != null) {
            byte[] music = new byte[data.length];
            int n = buffer.read(music, 0, music.length) & ~1;
            if (n <= 0) {
                synchronized (musicLock) {
                    if (musicBuffer == buffer) {
                        musicBuffer = null;
                    }
                }
            }
            for (int i = 0; i + 1 < n; i += 2) {
                int a = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
                int b = (short) ((music[i] & 0xff) | (music[i + 1] << 8));
                int v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, a + b));
                data[i] = (byte) v;
                data[i + 1] = (byte) (v >> 8);
            }
        }
        super.onAudioRecordCallback(data, sampleRate, channelCount, bitwidth, aechType);
    }

    /** Sets up the SDK for this user (id, name); the room is joined by openChannel. */
    public void loginRoom(String userId, String userName) {
        initSdk(userId, userName);
    }

    public void openChannel(String roomId) {
        loginRoom(roomId);
    }

    /** Leaves the room. */
    public void stopPlayback() {
        stopSession();
    }

    /** Opens the mic: the anchor's stream is published into the room again. */
    public void registerCallbacks() {
        setMicMuted(false);
    }

    /** Closes the mic by taking the anchor's stream out of the room; the room goes on playing. */
    public void startPlayback() {
        setMicMuted(true);
    }

    public void setHardwareEncoder(boolean mute) {
        setMicMuted(mute);
    }

    private void setMicMuted(boolean mute) {
        if (mute != micMuted && loggedIn) {
            if (mute) {
                stopPublish2();
            } else {
                startPublish();
            }
        }
        micMuted = mute;
        if (voiceChatCallback != null) {
            voiceChatCallback.onShutuped(mute);
        }
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    /** Mixes buffer into the recorded audio until it ends. */
    public void setMusicBuffer(IBGMusicBuffer buffer) {
        synchronized (musicLock) {
            musicBuffer = buffer;
        }
    }

    /** Mutes (stops playing) or unmutes userId's stream. */
    public void setUserShutup(String userId, boolean shutup) {
        RoomMember member = getStreamByUserId(userId);
        if (member == null) {
            return;
        }
        if (member.shutup != shutup) {
            member.shutup = shutup;
            if (shutup) {
                stopPlay(member.streamId, false);
            } else {
                member.retryCount = Math.max(member.retryCount, 1);
                startPlay(member.streamId, false, 0);
            }
        }
    }

    public void toggleUserShutup(String userId) {
        RoomMember member = getStreamByUserId(userId);
        if (member != null) {
            setUserShutup(userId, !member.shutup);
        }
    }

    /** True when userId's stream is muted or userId has no stream in the room. */
    public boolean isMusicPlaying(String userId) {
        RoomMember member = getStreamByUserId(userId);
        return member == null || member.shutup;
    }

    /** Stops playing userId's stream and drops it from the room's member list. */
    public void kickoutUser(String userId) {
        RoomMember member = getStreamByUserId(userId);
        if (member != null) {
            onStreamChanged(member.userId, member.userName, member.streamId, false);
            stopPlay(member.streamId, true);
            streams.remove(member.streamId);
        }
    }

    public void logout() {
        destroySdk();
    }
}
