package com.live.zego;

import android.content.Context;

import com.live.stream.FrameBuffer;
import com.live.stream.ZegoCallback;
import com.live.stream.utils.FpsSnapshot;
import com.live.stream.utils.Logs;

/**
 * The camera anchor's link-mic engine: the anchor's own frames are pushed to the SDK through an
 * external capture device, and the partner's video comes back through an external render pool
 * that the preview and encoder read from.
 */
public class CameraPublisher extends ZegoLiveManager {
    private final ExternalCaptureFactory captureFactory = new ExternalCaptureFactory();
    private final ExternalRenderBufferPool renderPool;

    public CameraPublisher(Context context, ZegoCallback callback, AudioDataListener listener, EngineStopListener engineStopListener, boolean anchor) {
        super(context, callback, listener, engineStopListener, anchor);
        renderPool = new ExternalRenderBufferPool(new ExternalRenderBufferPool.BufferPoolListener() {
            @Override
            public void onIdleTimeout() {
                final String streamId = getLastStreamId();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CameraPublisher.this.callback != null) {
                            CameraPublisher.this.callback.onFrameTimeOut(streamId);
                        }
                    }
                });
            }

            @Override
            public void onFirstFrame() {
                final String streamId = getLastStreamId();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (CameraPublisher.this.callback != null) {
                            CameraPublisher.this.callback.onFirstFrameComing(streamId);
                        }
                    }
                });
            }
        });
    }

    @Override
    void onInitialized() {
        sdkHolder.setCaptureDevice(captureFactory);
        zegoLiveRoom.setZegoExternalRenderCallback(renderPool);
    }

    @Override
    void onDestroyed() {
        captureFactory.releaseDevice();
    }

    /** Sets up the SDK for this user (id, name); the room is joined by startPublishing. */
    public void loginRoom(String userId, String userName) {
        initSdk(userId, userName);
    }

    /** Joins the link room roomId: publishes the anchor's stream and plays the partner's. */
    public void startPublishing(String roomId) {
        Logs.i("zego", "startPublishing room = " + roomId);
        renderPool.reset();
        renderPool.start();
        loginRoom(roomId);
    }

    public void stopPublishing() {
        stopSession();
        captureFactory.stopCapture2();
    }

    /** Capture stopped (camera closed): the SDK gets no more frames until the next publish. */
    public void registerCallbacks() {
        captureFactory.stopCapture2();
    }

    public void publish(FpsSnapshot frame, boolean skip, boolean mirror) {
        if (loggedIn) {
            captureFactory.pushFrame(frame, skip, mirror);
        }
    }

    /** The partner's newest frame, or null; hand it back with setFrameCallback. */
    public FrameBuffer getFrameCallback() {
        return renderPool.takeFilledBuffer();
    }

    public void setFrameCallback(FrameBuffer frame) {
        renderPool.releaseBuffer(frame);
    }

    /** True while a partner's stream is being played. */
    public boolean isRendering() {
        for (RoomMember member : streams.values()) {
            if (member.playing) {
                return true;
            }
        }
        return false;
    }

    public void logout() {
        destroySdk();
    }
}
