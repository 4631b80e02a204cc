// Stand-in for the Qiniu RTC streaming SDK's manager (com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager). It keeps
// the settings it is given and reports its states to the app's listener on its own thread. Nothing is captured or encoded:
// startStreaming opens a TCP connection to the publish url's host and port (1935 when the url has none) and reports
// CONNECTED and STREAMING when that server answers, IOERROR when it does not; while connected it reports the stream status
// (nothing is sent, so the rates are 0) at the profile's interval.
package com.qiniu.pili.droid.rtcstreaming;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.StreamStatusCallback;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingSessionListener;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;
import com.qiniu.pili.droid.streaming.widget.AspectFrameLayout;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RTCMediaStreamingManager {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final AVCodecType codecType;
    private StreamingStateChangedListener stateListener;
    private StreamingSessionListener sessionListener;
    private StreamStatusCallback statusCallback;
    private CameraStreamingSetting cameraSetting;
    private StreamingProfile profile;
    private CameraStreamingSetting.VIDEO_FILTER_TYPE filterType;
    private CameraStreamingSetting.CAMERA_FACING_ID facingId;
    private boolean previewMirror;
    private boolean encodingMirror;
    private boolean muted;
    private int previewWidth;
    private int previewHeight;
    private boolean prepared;
    private boolean capturing;
    private Socket socket;
    private ScheduledFuture<?> statusTask;

    public RTCMediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view, AVCodecType codecType) {
        this.codecType = codecType;
    }

    public RTCMediaStreamingManager(Context context, AspectFrameLayout layout, GLSurfaceView view) {
        this(context, layout, view, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
    }

    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    public void setStreamingSessionListener(StreamingSessionListener listener) {
        sessionListener = listener;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    /** microphoneSetting: the SDK's microphone options, none are given here. */
    public boolean prepare(CameraStreamingSetting setting, Object microphoneSetting) {
        return prepare(setting, microphoneSetting, profile);
    }

    public boolean prepare(CameraStreamingSetting setting, Object microphoneSetting, StreamingProfile streamingProfile) {
        cameraSetting = setting;
        profile = streamingProfile;
        prepared = true;
        report(StreamingState.PREPARING, null);
        return true;
    }

    public void setStreamingProfile(StreamingProfile streamingProfile) {
        profile = streamingProfile;
    }

    /** The preview is "up" once prepared: READY. */
    public boolean startCapture() {
        if (!prepared) {
            return false;
        }
        capturing = true;
        report(StreamingState.READY, null);
        return true;
    }

    public void stopCapture() {
        capturing = false;
    }

    public boolean startStreaming() {
        final URI url = profile == null ? null : profile.getPublishUrl();
        if (url == null || url.getHost() == null) {
            report(StreamingState.INVALID_STREAMING_URL, null);
            return false;
        }
        report(StreamingState.CONNECTING, null);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
                Socket s = new Socket();
                try {
                    s.connect(new InetSocketAddress(url.getHost(), url.getPort() > 0 ? url.getPort() : 1935), CONNECT_TIMEOUT_MS);
                } catch (IOException e) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                    notifyState(StreamingState.IOERROR, e.getMessage());
                    return;
                }
                socket = s;
                notifyState(StreamingState.CONNECTED, null);
                notifyState(StreamingState.STREAMING, null);
                int interval = profile.getStatusIntervalSeconds();
                statusTask = worker.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        StreamStatusCallback cb = statusCallback;
                        if (cb != null && socket != null) {
                            cb.notifyStreamStatusChanged(new StreamingProfile.StreamStatus());
                        }
                    }
                }, interval, interval, TimeUnit.SECONDS);
            }
        });
        return true;
    }

    public boolean stopStreaming() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (closeSocket()) {
                    notifyState(StreamingState.SHUTDOWN, null);
                }
            }
        });
        return true;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID id) {
        facingId = id;
        report(StreamingState.CAMERA_SWITCHED, id);
        return true;
    }

    /** There is no torch to drive here. */
    public boolean turnLightOn() {
        return false;
    }

    public boolean turnLightOff() {
        return false;
    }

    public void setVideoFilterType(CameraStreamingSetting.VIDEO_FILTER_TYPE type) {
        filterType = type;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public boolean setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
        return true;
    }

    public boolean setEncodingMirror(boolean mirror) {
        encodingMirror = mirror;
        return true;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    /** Ends the stream and the manager's thread. */
    public void destroy() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                closeSocket();
            }
        });
        worker.shutdown();
    }

    private boolean closeSocket() {
        if (statusTask != null) {
            statusTask.cancel(false);
            statusTask = null;
        }
        Socket s = socket;
        socket = null;
        if (s == null) {
            return false;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
        return true;
    }

    private void report(final StreamingState state, final Object extra) {
        if (!worker.isShutdown()) {
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    notifyState(state, extra);
                }
            });
        }
    }

    private void notifyState(StreamingState state, Object extra) {
        StreamingStateChangedListener l = stateListener;
        if (l != null) {
            l.onStateChanged(state, extra);
        }
    }
}
