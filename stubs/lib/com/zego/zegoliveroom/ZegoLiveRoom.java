// Stand-in for the Zego live-room SDK (com.zego.zegoliveroom.ZegoLiveRoom). No Zego server can be reached, so the rooms live
// in this process: every ZegoLiveRoom logged in to the same room id sees the streams the others publish there (2001 added,
// 2002 deleted), playing a stream succeeds only while someone in the room publishes it, and all answers come through the
// callbacks the app set, on the main thread. No audio or video flows: a stream that starts playing hands the external
// render callback the app set one blank 360x640 frame of it (dequeueInputBuffer, getInputBuffer, queueInputBuffer with
// the stream id), the app's sign of its first frame.
package com.zego.zegoliveroom;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zego.zegoavkit2.ZegoCaptureDriver;
import com.zego.zegoavkit2.ZegoVideoCaptureDevice;
import com.zego.zegoavkit2.ZegoVideoCaptureFactory;
import com.zego.zegoliveroom.callback.IZegoAVEngineCallback;
import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoExternalRenderCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoLiveRoom {
    /** Error codes the stand-in answers with. */
    private static final int ERROR_NO_USER = 10000101;
    private static final int ERROR_NOT_LOGGED_IN = 10000102;
    private static final int ERROR_NO_SUCH_STREAM = 10000103;
    /** The blank frame a stream that starts playing hands the external render callback. */
    private static final int FRAME_WIDTH = 360;
    private static final int FRAME_HEIGHT = 640;

    private static final Map<String, List<ZegoLiveRoom>> ROOMS = new HashMap<>();
    private static String userId;
    private static String userName;
    private static ZegoVideoCaptureFactory captureFactory;
    private static boolean hardwareEncoder;
    private static boolean hardwareDecoder;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, ZegoStreamInfo> published = new LinkedHashMap<>();
    private final Set<String> playing = new HashSet<>();
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoRoomCallback roomCallback;
    private IZegoLiveEventCallback liveEventCallback;
    private IZegoAVEngineCallback avEngineCallback;
    private IZegoAudioRecordCallback2 audioRecordCallback;
    private IZegoExternalRenderCallback externalRenderCallback;
    private ZegoAudioRecordConfig audioRecordConfig;
    private String roomId;
    private String loginUserId;
    private String loginUserName;
    private View previewView;
    private boolean rateControl;
    private boolean agc;
    private ZegoVideoCaptureDevice captureDevice;
    private boolean previewing;

    /** For the app's SDK holder: there is no server to sign in to, so this only records the start. */
    public boolean initSDK(long appID, byte[] appSignature) {
        return true;
    }

    public static synchronized void setUser(String id, String name) {
        userId = id;
        userName = name;
    }

    public static synchronized void requireHardwareEncoder(boolean require) {
        hardwareEncoder = require;
    }

    public static synchronized void requireHardwareDecoder(boolean require) {
        hardwareDecoder = require;
    }

    /** For the app's SDK holder: the factory that makes the capture device the preview draws through. */
    public static synchronized void setVideoCaptureFactory(ZegoVideoCaptureFactory factory) {
        captureFactory = factory;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        liveEventCallback = callback;
    }

    public void setZegoAVEngineCallback(IZegoAVEngineCallback callback) {
        avEngineCallback = callback;
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) {
        audioRecordCallback = callback;
    }

    public void setZegoExternalRenderCallback(IZegoExternalRenderCallback callback) {
        externalRenderCallback = callback;
    }

    public void enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        audioRecordConfig = config;
    }

    /** mask 0 turns the audio capture callback off. */
    public void enableSelectedAudioRecord(int mask, int sampleRate) {
        if (mask == 0) {
            audioRecordConfig = null;
        } else {
            ZegoAudioRecordConfig config = new ZegoAudioRecordConfig();
            config.mask = mask;
            config.sampleRate = sampleRate;
            audioRecordConfig = config;
        }
    }

    public void enableRateControl(boolean enable) {
        rateControl = enable;
    }

    public void enableAGC(boolean enable) {
        agc = enable;
    }

    /** role 1 anchor, 2 audience. Answers with the streams already published in the room. */
    public boolean loginRoom(final String room, int role, final IZegoLoginCompletionCallback callback) {
        final String uid;
        final String name;
        synchronized (ZegoLiveRoom.class) {
            uid = userId;
            name = userName;
        }
        if (uid == null || room == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLoginCompletion(ERROR_NO_USER, new ZegoStreamInfo[0]);
                    }
                }
            });
            return false;
        }
        logoutRoom();
        final ZegoStreamInfo[] streams;
        synchronized (ROOMS) {
            List<ZegoLiveRoom> members = ROOMS.get(room);
            if (members == null) {
                members = new ArrayList<>();
                ROOMS.put(room, members);
            }
            List<ZegoStreamInfo> list = new ArrayList<>();
            for (ZegoLiveRoom m : members) {
                list.addAll(m.published.values());
            }
            members.add(this);
            roomId = room;
            loginUserId = uid;
            loginUserName = name;
            streams = list.toArray(new ZegoStreamInfo[0]);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoginCompletion(0, streams);
                }
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        stopPublishing();
        synchronized (ROOMS) {
            if (roomId == null) {
                return false;
            }
            List<ZegoLiveRoom> members = ROOMS.get(roomId);
            if (members != null) {
                members.remove(this);
                if (members.isEmpty()) {
                    ROOMS.remove(roomId);
                }
            }
            roomId = null;
            playing.clear();
        }
        return true;
    }

    public void setPreviewView(View view) {
        previewView = view;
    }

    /** With a capture factory set, the preview asks it for a device and starts that device's preview. */
    public boolean startPreview() {
        ZegoVideoCaptureFactory factory;
        synchronized (ZegoLiveRoom.class) {
            factory = captureFactory;
        }
        if (!previewing && factory != null) {
            captureDevice = factory.create("zego_capture");
            if (captureDevice != null) {
                ZegoCaptureDriver.allocateAndStartPreview(captureDevice);
            }
        }
        previewing = true;
        return true;
    }

    public boolean stopPreview() {
        if (previewing && captureDevice != null) {
            ZegoCaptureDriver.stopPreviewAndDeAllocate(captureDevice);
            ZegoVideoCaptureFactory factory;
            synchronized (ZegoLiveRoom.class) {
                factory = captureFactory;
            }
            if (factory != null) {
                factory.destroy(captureDevice);
            }
            captureDevice = null;
        }
        previewing = false;
        return true;
    }

    /** Publishes into the room: the others there hear 2001 with the stream. */
    public boolean startPublishing(final String streamID, String extraInfo, int flag) {
        final ZegoStreamInfo info = new ZegoStreamInfo();
        final List<ZegoLiveRoom> others = new ArrayList<>();
        final String room;
        synchronized (ROOMS) {
            room = roomId;
            if (room != null && streamID != null) {
                info.userID = loginUserId;
                info.userName = loginUserName;
                info.streamID = streamID;
                info.extraInfo = extraInfo;
                published.put(streamID, info);
                others.addAll(ROOMS.get(room));
                others.remove(this);
            }
        }
        if (room == null || streamID == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (publisherCallback != null) {
                        publisherCallback.onPublishStateUpdate(ERROR_NOT_LOGGED_IN, streamID, new HashMap<String, Object>());
                    }
                }
            });
            return false;
        }
        if (captureDevice != null) {
            ZegoCaptureDriver.startCapture(captureDevice);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.onPublishStateUpdate(0, streamID, new HashMap<String, Object>());
                }
                for (ZegoLiveRoom other : others) {
                    other.streamUpdated(2001, info, room);
                }
            }
        });
        return true;
    }

    /** Stops this room's streams: the others there hear 2002. */
    public boolean stopPublishing() {
        final List<ZegoStreamInfo> stopped = new ArrayList<>();
        final List<ZegoLiveRoom> others = new ArrayList<>();
        final String room;
        synchronized (ROOMS) {
            room = roomId;
            stopped.addAll(published.values());
            published.clear();
            if (room != null && ROOMS.get(room) != null) {
                others.addAll(ROOMS.get(room));
                others.remove(this);
            }
        }
        if (captureDevice != null) {
            ZegoCaptureDriver.stopCapture(captureDevice);
        }
        if (!stopped.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (ZegoLiveRoom other : others) {
                        for (ZegoStreamInfo info : stopped) {
                            other.streamUpdated(2002, info, room);
                        }
                    }
                }
            });
        }
        return true;
    }

    /** Succeeds while the stream is published in this room (then its blank frame follows), else answers an error state. */
    public boolean startPlayingStream(final String streamID, View view) {
        boolean found = false;
        synchronized (ROOMS) {
            if (roomId != null && ROOMS.get(roomId) != null) {
                for (ZegoLiveRoom m : ROOMS.get(roomId)) {
                    if (m.published.containsKey(streamID)) {
                        found = true;
                    }
                }
            }
            if (found) {
                playing.add(streamID);
            }
        }
        final int state = found ? 0 : (roomId == null ? ERROR_NOT_LOGGED_IN : ERROR_NO_SUCH_STREAM);
        post(new Runnable() {
            @Override
            public void run() {
                if (playerCallback != null) {
                    playerCallback.onPlayStateUpdate(state, streamID);
                }
                IZegoExternalRenderCallback render = externalRenderCallback;
                synchronized (ROOMS) {
                    if (!playing.contains(streamID)) {
                        render = null;
                    }
                }
                if (render != null) {
                    int index = render.dequeueInputBuffer(0, FRAME_WIDTH, FRAME_HEIGHT);
                    ByteBuffer buffer = index < 0 ? null : render.getInputBuffer(index);
                    if (buffer != null) {
                        render.queueInputBuffer(index, streamID, FRAME_WIDTH, FRAME_HEIGHT, FRAME_WIDTH * FRAME_HEIGHT);
                    }
                }
            }
        });
        return found;
    }

    public boolean stopPlayingStream(String streamID) {
        synchronized (ROOMS) {
            return playing.remove(streamID);
        }
    }

    private void streamUpdated(int type, ZegoStreamInfo info, String room) {
        if (type == 2002) {
            synchronized (ROOMS) {
                playing.remove(info.streamID);
            }
        }
        if (roomCallback != null && room.equals(roomId)) {
            roomCallback.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room);
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
