/*
 * Runs a live-streaming session through one of two engines chosen at construction. The first is a
 * CameraPublisher with camera preview, effects and a remote-view renderer; the second is a
 * VoiceChatController with no camera parts, and with it the camera and effects methods do nothing.
 * start opens a room session and reset closes it; inside a session, camera publishing, voice chat
 * and background play are switched on, and isActive is true while any of them is on. Separately,
 * setVideoConfig or startScreenCapture stores the RTMP URL and sizes, startRtmp builds the
 * RtmpMuxer and starts the StreamEncoder, and stopStreaming, onPause or destroy tear them down.
 * Audio reaches the encoder from one source at a time: the local AudioCapture while no channel is
 * active, or the engine's PCM callback while one is, and lock guards every start and stop of the
 * local capture.
 */
package com.live.stream.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.live.stream.FrameBuffer;
import com.live.stream.IBGMusicBuffer;
import com.live.stream.PerFormanceListener;
import com.live.stream.VoiceChatCallback;
import com.live.stream.ZegoCallback;
import com.live.stream.encode.StreamEncoder;
import com.live.stream.rtmp.RtmpEventListener;
import com.live.stream.rtmp.RtmpMuxer;
import com.live.stream.utils.ContextHolder;
import com.live.stream.utils.FpsSnapshot;
import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.live.zego.CameraPublisher;
import com.live.zego.VoiceChatController;
import com.live.zego.ZegoLiveManager;
import com.live.zego.ZegoSdkManager;
import com.live.zego.gl.EglConstants;

import java.io.IOException;

public class LiveStreamer {
    public static final String TAG = "k";
    private Context appContext;
    private ZegoCallback streamCallback;
    private VoiceChatCallback voiceChatCallback = null;
    private EffectsController effectsController;
    private PreviewRenderer cameraController = null;
    private RemoteRenderer touchOverlay = null;
    private View previewView;
    private StreamEncoder videoEncoder = null;
    /**
     * Local audio capture, created for both engines. It is started only when no channel is active,
     * so the engine's own audio and this capture never feed the encoder together.
     */
    private AudioCapture stateGate;
    /**
     * Set by setVideoConfig or startScreenCapture; startRtmp refuses to build a muxer while it is
     * null or empty.
     */
    private String rtmpUrl;
    /**
     * Null until startRtmp builds it and null again after releaseStreams, so several callbacks
     * treat a non-null value as "streaming is on" before restarting local capture.
     */
    private RtmpMuxer rtmpClient;
    private CameraPublisher legacyEngine = null;
    private VoiceChatController bgmVoiceEngine = null;
    private BroadcastReceiver receiver = null;
    /**
     * Copied from the constructor's useCamera argument; while false, startRtmp never creates a
     * muxer.
     */
    private boolean autoStart;
    /**
     * Microsecond timestamp from System.nanoTime, taken once per startRtmp and handed to the
     * encoder as its time base.
     */
    private long startTimeUs;
    private int outputHeight;
    private int outputWidth;
    private int captureHeight;
    private int captureWidth;
    private int retryCount;
    /**
     * Kept so that a muxer created later by startRtmp receives the last rotation set before it
     * existed.
     */
    private int rotation = 0;
    private boolean mirrored = false;
    private boolean horizontalFlip = false;
    private float previewFps = 0.0f;
    /**
     * Set by startPreview and cleared by stopPreview; one of the three flags read by isActive.
     */
    private boolean cameraPublishing = false;
    /**
     * Set by startMicCapture and cleared by stopMicCapture; read by isActive and by the call-state
     * handler.
     */
    private boolean voiceChatting = false;
    /**
     * Set by startBackgroundPlay and cleared by stopBackgroundPlay; read by isActive and by the
     * call-state handler.
     */
    private boolean backgroundRunning = false;
    /**
     * True between start and reset. The channel-start methods return early while it is false, so a
     * channel can only be opened inside a room session.
     */
    private boolean started = false;
    /**
     * Fixed at construction. When true, only bgmVoiceEngine exists and cameraController,
     * effectsController and legacyEngine stay null.
     */
    private boolean useAlternateEngine = false;
    /**
     * Held around every check of isActive followed by a stateGate start or stop, so that delayed,
     * telephony and engine callbacks cannot interleave their checks with each other.
     */
    private Object lock = new Object();
    private Handler mainHandler = null;
    /**
     * Receives local capture audio and forwards it only while no channel is active. pcmListener
     * uses the opposite test, so exactly one of the two paths feeds the encoder at a time.
     */
    private AudioCapture.AudioDataListener encodeListener = new AudioCapture.AudioDataListener() {
        @Override
        public void onAudioData(byte[] audioData, int length, int sampleRate, int numChannels, int bitDepth) {
            if (!LiveStreamer.this.isActive()) {
                LiveStreamer.this.pushVideoFrame(audioData, length, sampleRate, numChannels, bitDepth);
            }
        }
    };
    /**
     * Receives audio from whichever engine was built. It forwards only while a channel is active,
     * passing the whole array length because the engine supplies no separate length.
     */
    private ZegoLiveManager.AudioDataListener pcmListener = new ZegoLiveManager.AudioDataListener() {
        @Override
        public void onAudioRecord(byte[] audioData, int sampleRate, int numChannels, int bitDepth) {
            if (LiveStreamer.this.isActive()) {
                LiveStreamer.this.pushVideoFrame(audioData, audioData.length, sampleRate, numChannels, bitDepth);
            }
        }
    };
    /**
     * Called when the engine stops. The work is posted to the main thread so that it runs in order
     * with the telephony and delayed-restart callbacks.
     */
    private ZegoLiveManager.EngineStopListener engineListener = new ZegoLiveManager.EngineStopListener() {
        @Override
        public void onEngineStop() {
            LiveStreamer.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // During a phone call nothing is done here; the CALL_STATE_IDLE branch of the
                    // phone listener restores capture or channels once the call ends.
                    if (LiveStreamer.this.inCall) {
                        return;
                    }
                    try {
                        // With a channel still active, the engine stop is reported to the app.
                        // With none active, local capture is restarted if a muxer exists, so the
                        // stream keeps its audio.
                        if (LiveStreamer.this.isActive()) {
                            LiveStreamer.this.streamCallback.onAVEngineStopped();
                        } else {
                            // The isActive test is repeated under the lock because the state can
                            // change between the post and this run.
                            synchronized (lock) {
                                if (!LiveStreamer.this.isActive() && LiveStreamer.this.rtmpClient != null) {
                                    stateGate.start();
                                }
                            }
                            // Run on the inactive branch whether or not local capture was
                            // restarted.
                            EglConstants.setEnabled(false);
                        }
                    } catch (IOException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
        }
    };
    private PerFormanceListener performanceListener = null;
    /**
     * Internal listener handed to PreviewRenderer. Each callback re-posts to the main thread, and
     * each reaches the app's performanceListener only when one is set.
     */
    private PerFormanceListener innerPerfListener = new PerFormanceListener() {
        @Override
        public void CurrentPreviewFps(final float fps) {
            // The rate is stored on the calling thread before the post, so previewFps is current
            // even when no app listener is set.
            LiveStreamer.this.previewFps = fps;
            if (LiveStreamer.this.mainHandler != null && LiveStreamer.this.performanceListener != null) {
                LiveStreamer.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the Runnable because setPerformanceListener may
                        // clear the listener between the post and the run.
                        if (LiveStreamer.this.performanceListener != null) {
                            LiveStreamer.this.performanceListener.CurrentPreviewFps(fps);
                        }
                    }
                });
            }
        }

        @Override
        public void notifyDotEvent() {
            if (LiveStreamer.this.mainHandler != null && LiveStreamer.this.performanceListener != null) {
                LiveStreamer.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LiveStreamer.this.performanceListener != null) {
                            if (LiveStreamer.this.rtmpClient != null) {
                                // Only while a muxer exists, the codec init results, capture rate,
                                // muxer codec info and SDK version are packed into QSMeta, and a
                                // status line of counters is logged before the app is notified.
                                QSMeta.setInitInfo("a" + QSError.aCodecInitRet + "v" + QSError.vCodecInitRet + "p" + Logs.pcfps() + LiveStreamer.this.rtmpClient.getCodecInfo() + "@" + Logs.sdkVer);
                                Logs.i(TAG, "e:" + QSError.error() + " r:" + Logs.rfps() + " n:" + Logs.nfps() + " a:" + Logs.afps() + " c:" + Logs.reconnect() + " b:" + LiveStreamer.this.getPreviewRate() + " inf:" + QSMeta.sDevice + " " + QSMeta.sOsVer + " " + QSMeta.sAppVer + " :" + QSMeta.sNetwork);
                            }
                            LiveStreamer.this.performanceListener.notifyDotEvent();
                        }
                    }
                });
            }
        }

        @Override
        public void notifyStreamingEvent(final int evt) {
            if (LiveStreamer.this.mainHandler != null && LiveStreamer.this.performanceListener != null) {
                LiveStreamer.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (LiveStreamer.this.performanceListener != null) {
                            LiveStreamer.this.performanceListener.notifyStreamingEvent(evt);
                        }
                    }
                });
            }
        }
    };
    /**
     * Render callbacks for the RemoteRenderer built in setPreviewView. Frame sizes go to the
     * encoder's setAudioParams, and remote frames come from and return to legacyEngine; the
     * capture and frame-provider events are ignored.
     */
    private PreviewRenderer.RenderCallback overlayListener = new PreviewRenderer.RenderCallback() {
        @Override
        public void onCaptureStop() {
        }

        @Override
        public void onFrameSize(int outputW, int outputH, int pixelW, int pixelH) {
            if (LiveStreamer.this.videoEncoder != null) {
                LiveStreamer.this.videoEncoder.setAudioParams(outputW, outputH, pixelW, pixelH);
            }
        }

        @Override
        public void onFrameProviderCreated(VideoCache cache) {
        }

        @Override
        public void onFrameReady(FpsSnapshot snapshot, boolean flipped) {
        }

        @Override
        public void onFrameProviderReleased(VideoCache cache) {
        }

        @Override
        public FrameBuffer getRemoteSource() {
            // The remote source exists only with the camera engine; with the alternate engine this
            // returns null.
            if (LiveStreamer.this.legacyEngine != null) {
                return LiveStreamer.this.legacyEngine.getFrameCallback();
            }
            return null;
        }

        @Override
        public boolean isRemoteEnabled() {
            if (LiveStreamer.this.legacyEngine != null) {
                return LiveStreamer.this.legacyEngine.isRendering();
            }
            return false;
        }

        @Override
        public void onRemoteFrameReady(FrameBuffer frameBuffer) {
            if (LiveStreamer.this.legacyEngine != null) {
                LiveStreamer.this.legacyEngine.setFrameCallback(frameBuffer);
            }
        }
    };
    /**
     * Render callbacks for the camera PreviewRenderer. Each camera frame goes both to legacyEngine
     * for publishing and to the encoder for RTMP, and frame sizes go to setVideoParams.
     */
    private PreviewRenderer.RenderCallback cameraListener = new PreviewRenderer.RenderCallback() {
        @Override
        public void onCaptureStop() {
            // When capture stops, pending encoder output is flushed before the engine's
            // registerCallbacks is called.
            if (LiveStreamer.this.videoEncoder != null) {
                LiveStreamer.this.videoEncoder.flush();
            }
            if (LiveStreamer.this.legacyEngine != null) {
                LiveStreamer.this.legacyEngine.registerCallbacks();
            }
        }

        @Override
        public void onFrameSize(int outputW, int outputH, int pixelW, int pixelH) {
            if (LiveStreamer.this.videoEncoder != null) {
                LiveStreamer.this.videoEncoder.setVideoParams(outputW, outputH, pixelW, pixelH);
            }
        }

        @Override
        public void onFrameProviderCreated(VideoCache cache) {
            // Hands the new frame provider to the effects controller. onFrameProviderReleased
            // clears it with null, so effects never keep a released provider.
            if (LiveStreamer.this.effectsController != null) {
                LiveStreamer.this.effectsController.setVideoCache(cache);
            }
        }

        @Override
        public void onFrameProviderReleased(VideoCache cache) {
            if (LiveStreamer.this.effectsController != null) {
                LiveStreamer.this.effectsController.setVideoCache(null);
            }
        }

        @Override
        public FrameBuffer getRemoteSource() {
            // The camera path never supplies a remote source; only overlayListener does.
            return null;
        }

        @Override
        public boolean isRemoteEnabled() {
            if (LiveStreamer.this.legacyEngine != null) {
                return LiveStreamer.this.legacyEngine.isRendering();
            }
            return false;
        }

        @Override
        public void onRemoteFrameReady(FrameBuffer frameBuffer) {
            if (LiveStreamer.this.legacyEngine != null) {
                LiveStreamer.this.legacyEngine.setFrameCallback(frameBuffer);
            }
        }

        @Override
        public void onFrameReady(FpsSnapshot snapshot, boolean flipped) {
            // horizontalFlip is read on every frame, so setHorizontalFlip takes effect from the
            // next frame without a restart.
            if (LiveStreamer.this.legacyEngine != null) {
                LiveStreamer.this.legacyEngine.publish(snapshot, flipped, LiveStreamer.this.horizontalFlip);
            }
            if (LiveStreamer.this.videoEncoder != null) {
                LiveStreamer.this.videoEncoder.pushFrame(snapshot, flipped);
            }
        }
    };
    /**
     * True from CALL_STATE_RINGING or OFFHOOK until CALL_STATE_IDLE. While true, engineListener
     * does nothing.
     */
    private boolean inCall = false;
    private TelephonyManager telephonyManager = null;
    /**
     * Pauses and resumes audio around phone calls. Ringing and off-hook are handled the same way,
     * and each branch posts its work to the main thread.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Logs.i(TAG, "CALL_STATE_IDLE");
                    inCall = false;
                    // On idle, local capture restarts when no channel is active and a muxer
                    // exists. Otherwise each channel whose flag is still set is reopened, using
                    // currentTarget for the camera and background channels.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked once outside the lock to choose the branch and again inside
                            // it before starting capture, since the state can change in between.
                            if (!LiveStreamer.this.isActive()) {
                                try {
                                    synchronized (LiveStreamer.this.lock) {
                                        if (!LiveStreamer.this.isActive() && LiveStreamer.this.rtmpClient != null) {
                                            stateGate.start();
                                        }
                                    }
                                } catch (IOException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            } else {
                                // The channel flags survive the call, so the same channels that
                                // were on before it are reopened here.
                                if (cameraPublishing && legacyEngine != null) {
                                    legacyEngine.startPublishing(currentTarget);
                                }
                                if (voiceChatting && bgmVoiceEngine != null) {
                                    bgmVoiceEngine.registerCallbacks();
                                }
                                if (backgroundRunning && bgmVoiceEngine != null) {
                                    bgmVoiceEngine.openChannel(currentTarget);
                                }
                            }
                        }
                    });
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    Logs.i(TAG, "CALL_STATE_RINGING/OFFHOOK");
                    inCall = true;
                    // On ringing or off-hook, local capture stops when no channel is active;
                    // otherwise the active channels are paused through the engines.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isActive()) {
                                synchronized (LiveStreamer.this.lock) {
                                    if (stateGate != null) {
                                        stateGate.stop();
                                    }
                                }
                            } else {
                                if (cameraPublishing && legacyEngine != null) {
                                    legacyEngine.stopPublishing();
                                }
                                // For the alternate engine, background play is paused with
                                // stopPlayback while voice chat calls startPlayback; both branches
                                // may run when both flags are set.
                                if (backgroundRunning && bgmVoiceEngine != null) {
                                    bgmVoiceEngine.stopPlayback();
                                }
                                if (voiceChatting && bgmVoiceEngine != null) {
                                    bgmVoiceEngine.startPlayback();
                                }
                            }
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Target of the camera publish or background channel. It is cleared when that channel stops
     * and reused by the call-state handler to reopen it.
     */
    private String currentTarget;
    private String token;
    private String roomId;

    // True while a room session is running and at least one engine channel is in use.
    private boolean isActive() {
        return this.started && (this.cameraPublishing || this.voiceChatting || this.backgroundRunning);
    }

    /**
     * Stops the encoder and releases the muxer, then nulls rtmpClient so that startRtmp may build
     * a new one. Safe to call repeatedly, since the second call finds rtmpClient null.
     */
    private void releaseStreams() {
        if (this.videoEncoder != null) {
            this.videoEncoder.stop();
        }
        if (this.rtmpClient != null) {
            Logs.i(TAG, "flv release");
            this.rtmpClient.release();
            this.rtmpClient = null;
        }
    }

    /**
     * Called from the constructor after mainHandler is set, because the phone listener posts to
     * that handler.
     */
    private void registerPhoneListener() {
        this.telephonyManager = (TelephonyManager) this.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Any exception from listen is logged and swallowed, so the streamer still works
            // without call tracking.
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * After this the listener field is null, so this instance cannot register for call state
     * again.
     */
    private void unregisterPhoneListener() {
        if (this.telephonyManager != null && this.phoneStateListener != null) {
            this.telephonyManager.listen(this.phoneStateListener, PhoneStateListener.LISTEN_NONE);
            this.telephonyManager = null;
            this.phoneStateListener = null;
        }
        if (this.phoneStateListener != null) {
            this.phoneStateListener = null;
        }
    }

    /**
     * Static and independent of any instance; it only forwards the context to
     * ZegoSdkManager.logDnsAnalyze.
     */
    public static void initSdk(Context appContext) {
        ZegoSdkManager.logDnsAnalyze(appContext);
    }

    public int getOutputHeight() {
        return this.outputHeight;
    }

    /**
     * Returns 0 while no muxer exists; the delay and buffer-level getters below likewise return 0
     * when there is no muxer.
     */
    public int getRtmpBitrate() {
        if (this.rtmpClient != null) {
            return this.rtmpClient.getBitrate();
        }
        return 0;
    }

    public float getRtmpDelay() {
        if (this.rtmpClient != null) {
            return this.rtmpClient.getDelay();
        }
        return 0.0f;
    }

    public float getRtmpBufferLevel() {
        if (this.rtmpClient != null) {
            return this.rtmpClient.getBufferLevel();
        }
        return 0.0f;
    }

    public float getEncoderFps() {
        if (this.videoEncoder != null) {
            return this.videoEncoder.getFrameRate();
        }
        return 0.0f;
    }

    public float getCameraFps() {
        if (this.cameraController != null) {
            return this.cameraController.getFps();
        }
        return 0.0f;
    }

    public float getCameraRate() {
        if (this.cameraController != null) {
            return this.cameraController.getLastFps();
        }
        return 0.0f;
    }

    public float getOutputWidth() {
        return this.outputWidth;
    }

    /**
     * Returns the effects controller's getPreviewWidth value, or 0 with the alternate engine;
     * getFilterLevel does the same with getPreviewHeight.
     */
    public int getBeautyLevel() {
        if (this.effectsController != null) {
            return this.effectsController.getPreviewWidth();
        }
        return 0;
    }

    public int getFilterLevel() {
        if (this.effectsController != null) {
            return this.effectsController.getPreviewHeight();
        }
        return 0;
    }

    public int getCaptureWidth() {
        return this.captureWidth;
    }

    public int getCaptureHeight() {
        return this.captureHeight;
    }

    /**
     * Reads the current resource configuration, so the result follows device rotation without any
     * caching here.
     */
    public boolean isLandscape() {
        return this.appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Only with the alternate engine and inside a started session. The flag is set before local
     * capture stops, so isActive is already true and pcmListener takes over the audio.
     */
    public void startMicCapture() {
        if (this.useAlternateEngine) {
            if (!this.started) {
                return;
            }
            this.voiceChatting = true;
            synchronized (this.lock) {
                if (this.stateGate != null) {
                    this.stateGate.stop();
                }
            }
            if (this.bgmVoiceEngine != null) {
                this.bgmVoiceEngine.registerCallbacks();
            }
        }
    }

    /**
     * The flag is cleared first, so isActive may turn false. After 500 ms on the main thread,
     * local capture restarts only if no other channel is active by then and a muxer exists.
     */
    public void stopMicCapture() {
        this.voiceChatting = false;
        if (this.bgmVoiceEngine != null) {
            this.bgmVoiceEngine.startPlayback();
        }
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        if (!LiveStreamer.this.isActive() && LiveStreamer.this.rtmpClient != null) {
                            stateGate.start();
                        }
                    }
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }, 500L);
    }

    /**
     * Passes both arguments unchanged to the voice engine's setUserShutup; it does nothing with
     * the camera engine.
     */
    public void setMusicFile(String target, boolean z) {
        if (this.bgmVoiceEngine != null) {
            this.bgmVoiceEngine.setUserShutup(target, z);
        }
    }

    public void setBgmBuffer(IBGMusicBuffer ibgMusicBuffer) {
        // The music buffer is only handed over inside a started session; earlier calls are
        // dropped, not queued.
        if (this.bgmVoiceEngine != null && this.started) {
            this.bgmVoiceEngine.setMusicBuffer(ibgMusicBuffer);
        }
    }

    /**
     * Reports muted (true) when there is no voice engine.
     */
    public boolean isMicMuted() {
        if (this.bgmVoiceEngine != null) {
            return this.bgmVoiceEngine.isMicMuted();
        }
        return true;
    }

    public void setVoiceChatEnabled(boolean b) {
        if (this.bgmVoiceEngine != null) {
            this.bgmVoiceEngine.setHardwareEncoder(b);
        }
    }

    public void setVoiceEffect(String target) {
        if (this.bgmVoiceEngine != null) {
            this.bgmVoiceEngine.kickoutUser(target);
        }
    }

    public void setMusicPath(String path) {
        if (this.bgmVoiceEngine != null) {
            this.bgmVoiceEngine.toggleUserShutup(path);
        }
    }

    /**
     * Returns true when there is no voice engine, the same default as isMicMuted.
     */
    public boolean isMusicPlaying(String mimeType) {
        if (this.bgmVoiceEngine != null) {
            return this.bgmVoiceEngine.isMusicPlaying(mimeType);
        }
        return true;
    }

    /**
     * Only with the alternate engine and inside a session. The token becomes currentTarget, so the
     * call-state handler can reopen the same channel after a call.
     */
    public void startBackgroundPlay(String token) {
        if (this.useAlternateEngine) {
            if (!this.started) {
                return;
            }
            this.backgroundRunning = true;
            this.currentTarget = token;
            synchronized (this.lock) {
                if (this.stateGate != null) {
                    this.stateGate.stop();
                }
            }
            if (this.bgmVoiceEngine != null) {
                this.bgmVoiceEngine.openChannel(token);
            }
        }
    }

    /**
     * Mirrors stopMicCapture: it clears the target and flag, pauses the engine and, after 500 ms,
     * restarts local capture if nothing else is active.
     */
    public void stopBackgroundPlay() {
        this.currentTarget = null;
        if (this.bgmVoiceEngine != null) {
            this.bgmVoiceEngine.stopPlayback();
        }
        this.backgroundRunning = false;
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (lock) {
                        if (!LiveStreamer.this.isActive() && LiveStreamer.this.rtmpClient != null) {
                            stateGate.start();
                        }
                    }
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }, 500L);
    }

    public void setStickerView(ImageView imageView) {
        if (this.effectsController != null) {
            this.effectsController.setFocusView(imageView);
        }
    }

    /**
     * The rotation is stored as well as applied, because startRtmp applies the stored value to
     * each new muxer.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
        if (this.videoEncoder != null) {
            this.videoEncoder.setAudioSource(rotation);
        }
        if (this.rtmpClient != null) {
            this.rtmpClient.setRotation(this.rotation);
        }
    }

    /**
     * Forwards all five arguments unchanged to the encoder's pushAudio. Both audio listeners call
     * it as (buffer, length, sample rate, channels, bit depth).
     */
    public void pushVideoFrame(byte[] data, int texCoordVbo, int posCoordVbo, int numFrames, int frameStride) {
        if (this.videoEncoder != null) {
            this.videoEncoder.pushAudio(data, texCoordVbo, posCoordVbo, numFrames, frameStride);
        }
    }

    /**
     * The second boolean lands in the useCamera slot and false in isScreenCapture, so this form
     * always builds the CameraPublisher path, with autoStart taken from isScreenCapture.
     */
    public LiveStreamer(Context appContext, ZegoCallback callback, boolean hardwareCodec, boolean isScreenCapture) {
        this(appContext, callback, null, hardwareCodec, isScreenCapture, false);
    }

    /**
     * useCamera becomes autoStart and is also passed to the engine; isScreenCapture chooses
     * between the two engines.
     */
    public LiveStreamer(Context appContext, ZegoCallback callback, VoiceChatCallback voiceChatCallback, boolean hardwareCodec, boolean useCamera, boolean isScreenCapture) {
        this.autoStart = useCamera;
        this.appContext = appContext.getApplicationContext();
        this.streamCallback = callback;
        this.voiceChatCallback = voiceChatCallback;
        Logs.start(this.appContext);
        QSError.reset();
        EglConstants.init(this.appContext);
        this.useAlternateEngine = isScreenCapture;
        if (this.useAlternateEngine) {
            this.bgmVoiceEngine = new VoiceChatController(appContext, callback, voiceChatCallback, this.pcmListener, this.engineListener, useCamera);
        } else {
            this.legacyEngine = new CameraPublisher(appContext, callback, this.pcmListener, this.engineListener, useCamera);
        }
        // The camera preview and effects controller exist only on the camera path; every camera
        // and effects method null-checks them for that reason.
        if (!this.useAlternateEngine) {
            this.cameraController = new PreviewRenderer(this.cameraListener, this.innerPerfListener, appContext, hardwareCodec);
            this.effectsController = new EffectsController(this.appContext);
        }
        // The local capture, the encoder and their listener are built for both engines, and the
        // listener is attached before any capture can start.
        this.stateGate = new AudioCapture(this.useAlternateEngine);
        this.rtmpClient = null;
        this.rtmpUrl = null;
        // All sizes start at 0 until setVideoConfig or startScreenCapture supplies them.
        this.captureHeight = this.captureWidth = (this.outputWidth = (this.outputHeight = 0));
        this.retryCount = 0;
        this.mirrored = false;
        this.videoEncoder = new StreamEncoder(this.useAlternateEngine);
        this.stateGate.setListener(this.encodeListener);
        // Created before registerPhoneListener, because call-state events post to this handler.
        this.mainHandler = new Handler(Looper.getMainLooper());
        registerPhoneListener();
        ContextHolder.setContext(this.appContext);
    }

    /**
     * Does nothing.
     */
    public void onAppReady() {
    }

    public void setCameraEnabled(boolean b) {
        if (this.cameraController != null) {
            this.cameraController.setCameraFront(b);
        }
    }

    public void pauseCamera() {
        if (this.cameraController != null) {
            this.cameraController.useFilter();
        }
    }

    public void setPerformanceListener(PerFormanceListener perfListener) {
        this.performanceListener = perfListener;
    }

    public void resetEffects() {
        if (this.effectsController != null) {
            this.effectsController.toggleCameraAsync();
        }
    }

    public boolean isEffectActive() {
        if (this.effectsController != null) {
            return this.effectsController.isFlashOn();
        }
        return false;
    }

    public void pauseEffects() {
        if (this.effectsController != null) {
            this.effectsController.enableFlash();
        }
    }

    public void resumeEffects() {
        if (this.effectsController != null) {
            this.effectsController.disableFlash();
        }
    }

    public boolean isEffectReady() {
        if (this.effectsController != null) {
            return this.effectsController.isFrontCamera();
        }
        return false;
    }

    public void setEffectsEnabled(boolean enabled) {
        if (this.effectsController != null) {
            this.effectsController.switchCamera(enabled);
        }
    }

    /**
     * Returns the camera controller's getBeautyLevel value, or -1 with no camera controller.
     * notifyDotEvent logs this value.
     */
    public int getPreviewRate() {
        if (this.cameraController != null) {
            return this.cameraController.getBeautyLevel();
        }
        return -1;
    }

    public boolean isRtmpConnected() {
        if (this.rtmpClient != null) {
            return this.rtmpClient.isConnected();
        }
        return false;
    }

    public int getRtmpLatency() {
        if (this.rtmpClient != null) {
            return this.rtmpClient.getLatency();
        }
        return 0;
    }

    /**
     * The value is stored for cameraListener, which passes it to publish on every frame, and is
     * also sent to the encoder's setLowLatency.
     */
    public void setHorizontalFlip(boolean horizontalFlip) {
        this.horizontalFlip = horizontalFlip;
        if (this.videoEncoder != null) {
            this.videoEncoder.setLowLatency(horizontalFlip);
        }
    }

    public void setEncodeRate(int bitrate) {
        if (this.videoEncoder != null) {
            this.videoEncoder.setEncoderOption(bitrate);
        }
    }

    /**
     * metadata goes to the camera controller and seekTime to the muxer's setTimeOffset; either
     * half is skipped when its target is missing.
     */
    public void updateMetadata(String metadata, long seekTime) {
        if (this.cameraController != null) {
            this.cameraController.setCameraSetting(metadata);
        }
        if (this.rtmpClient != null) {
            this.rtmpClient.setTimeOffset(seekTime);
        }
    }

    public float[] getCameraMatrix() {
        if (this.cameraController != null) {
            return this.cameraController.getTransformMatrix();
        }
        return null;
    }

    public void setCameraRotation(int rotation) {
        if (this.cameraController != null) {
            this.cameraController.setBeautyLevel(rotation);
        }
    }

    /**
     * roomId and token are stored even when already started, but a second call does not log in
     * again; reset must run before a new login.
     */
    public void start(String roomId, String token) {
        this.token = token;
        this.roomId = roomId;
        if (this.started) {
            return;
        }

        this.started = true;
        if (this.legacyEngine != null) {
            this.legacyEngine.loginRoom(roomId, token);
        } else if (this.bgmVoiceEngine != null) {
            this.bgmVoiceEngine.loginRoom(roomId, token);
        }
    }

    /**
     * Only on the camera path and inside a session. Local capture stops first, and the publish
     * target is stored for reuse after a phone call.
     */
    public void startPreview(String target, boolean mirrored) {
        if (this.useAlternateEngine) {
            return;
        }
        if (!this.started) {
            return;
        }
        this.cameraPublishing = true;
        this.mirrored = mirrored;
        synchronized (this.lock) {
            if (this.stateGate != null) {
                this.stateGate.stop();
            }
        }

        this.currentTarget = target;
        if (this.legacyEngine != null) {
            this.legacyEngine.startPublishing(target);
        }
        if (this.touchOverlay != null) {
            this.touchOverlay.resumeRender();
            this.touchOverlay.setRemoteEnabled(mirrored);
        }
        // The mirrored value is sent to the overlay's setRemoteEnabled and to the encoder's
        // setAudioEnabled, and is kept for setPreviewView and onResume.
        if (this.videoEncoder != null) {
            this.videoEncoder.setAudioEnabled(mirrored);
        }
    }

    public void setCameraFlash(boolean enabled) {
        if (this.cameraController != null) {
            this.cameraController.setPaused(enabled);
        }
    }

    /**
     * Handles three cases: with an existing overlay the view is replaced; with no overlay and a
     * non-null view a RemoteRenderer is created; with a null view the overlay is released and
     * dropped.
     */
    public void setPreviewView(View view) {
        if (this.useAlternateEngine) {
            return;
        }
        this.previewView = view;
        if (this.touchOverlay != null) {
            this.touchOverlay.setRemoteView(this.previewView);
        }
        if (view != null && this.touchOverlay == null) {
            this.touchOverlay = new RemoteRenderer(this.previewView, this.overlayListener);
            this.touchOverlay.setRemoteEnabled(this.mirrored);
        }
        if (view == null && this.touchOverlay != null) {
            this.touchOverlay.release();
            this.touchOverlay = null;
        }
    }

    /**
     * cameraController and effectsController are created together, so effectsController is
     * non-null whenever this branch runs.
     */
    public void onResume() {
        if (this.cameraController != null) {
            this.effectsController.reopenCamera();
            this.cameraController.resume();
            Logs.i(TAG, "onResume");
        }
        if (this.touchOverlay != null) {
            // Rendering resumes only if camera publishing was on before the pause.
            if (this.started && this.cameraPublishing) {
                this.touchOverlay.resumeRender();
                this.touchOverlay.setRemoteEnabled(this.mirrored);
            }
        }
    }

    /**
     * Pausing also ends RTMP streaming: local capture stops and releaseStreams frees the muxer, so
     * startRtmp must be called again after onResume.
     */
    public void onPause() {
        if (this.effectsController != null) {
            this.effectsController.releaseCameraAsync();
        }
        if (this.cameraController != null) {
            this.cameraController.pause();
        }
        if (this.touchOverlay != null) {
            this.touchOverlay.pauseRender();
        }
        synchronized (this.lock) {
            if (this.stateGate != null) {
                this.stateGate.stop();
            }
        }

        this.releaseStreams();
    }

    /**
     * onPause already stops capture and releases the streams; stopStreaming repeats this
     * harmlessly before reset logs out and the phone listener is removed.
     */
    public void destroy() {
        this.onPause();
        if (this.cameraController != null) {
            this.cameraController.release();
        }
        if (this.touchOverlay != null) {
            this.touchOverlay.release();
            this.touchOverlay = null;
        }
        this.stopStreaming();
        this.reset();
        this.unregisterPhoneListener();
        Logs.stop();
    }

    /**
     * Logs out of the engine that was built and clears the session and all channel flags, so
     * isActive is false afterwards.
     */
    public void reset() {
        this.token = null;
        this.roomId = null;
        if (this.legacyEngine != null) {
            this.legacyEngine.logout();
        } else if (this.bgmVoiceEngine != null) {
            this.bgmVoiceEngine.logout();
        }

        this.started = false;
        this.cameraPublishing = false;
        this.voiceChatting = false;
        this.backgroundRunning = false;
    }

    /**
     * Stores the URL and output sizes but opens no connection; startRtmp still has to be called.
     * outputHeight comes before outputWidth, both here and in the call to prepareHardware.
     */
    public void startScreenCapture(MediaProjection mp, Bitmap bmp, String url, int videoWidth, int videoHeight, int outputHeight, int outputWidth) {
        this.rtmpUrl = url;
        this.outputHeight = outputHeight;
        this.outputWidth = outputWidth;

        DisplayMetrics metrics = this.appContext.getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        boolean landscape = widthPixels > heightPixels;
        // The display is scaled to fit 1920 by 1080 in its own orientation. For a 1080x2340
        // portrait screen the scale is max(1.0, 1.21875), giving 886x1920; for 720x1280 it is
        // 0.667, which scales up to 1080x1920.
        float shortSide = 1080f;
        // Scale the display so that it fits into 1920x1080 in its own orientation.
        float scale = landscape ? Math.max(((float) widthPixels) / 1920f, ((float) heightPixels) / shortSide) : Math.max(((float) widthPixels) / shortSide, ((float) heightPixels) / 1920f);

        int scaledWidth = ((int) (((float) widthPixels) / scale));
        int scaledHeight = ((int) (((float) heightPixels) / scale));
        if (this.videoEncoder != null) {
            this.videoEncoder.prepareHardware(mp, bmp, videoWidth, videoHeight, scaledWidth, scaledHeight, metrics.densityDpi, outputHeight, outputWidth);
        }
    }

    /**
     * Builds and starts the muxer only when autoStart is true, the URL is set and no muxer exists
     * yet. With autoStart false and a URL set, the call does nothing and reports no error.
     */
    public void startRtmp() {
        if (this.autoStart && !TextUtils.isEmpty(this.rtmpUrl) && this.rtmpClient == null) {
            Logs.i(TAG, "sdk:" + Logs.sdkVer + "#" + Logs.getSoDate() + " " + this.rtmpUrl);
            String packageName = this.appContext.getPackageName();
            // If the package lookup throws, versionName stays null and versionCode is 0, so the
            // app version string reads as the package name followed by ".null.0".
            String versionName = null;
            int versionCode;
            try {
                versionName = this.appContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
                versionCode = this.appContext.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
                versionCode = 0;
            }

            if (this.cameraController != null) {
                Logs.setPcFps(((int) this.cameraController.getFps()));
                this.cameraController.enableDotEvent();
            }

            // outputHeight is passed before outputWidth, as in the other size-taking calls of this
            // class.
            QSMeta meta = new QSMeta(this.rtmpUrl, Build.MODEL, Build.VERSION.RELEASE, packageName + "." + versionName + "." + versionCode, this.captureWidth, this.captureHeight, this.outputHeight, this.outputWidth);
            // The first two values are the same for both engines; the last two are 2 and 48 for
            // the alternate engine, and 1 and 24 for the camera engine.
            meta.setFlvParams(44100, 16, (this.useAlternateEngine) ? 2 : 1, (this.useAlternateEngine) ? 48 : 24);
            // The muxer is bound to whichever engine was built and receives the stored rotation
            // right away.
            this.rtmpClient = new RtmpMuxer(this.appContext, (this.useAlternateEngine) ? this.bgmVoiceEngine : this.legacyEngine, meta, this.useAlternateEngine);
            this.rtmpClient.setRotation(this.rotation);
            this.rtmpClient.setListener(new RtmpEventListener() {
                @Override
                public void onReConnectSecond(long seconds) {
                    // The reconnect seconds are cast to int and looked up. Only a value of 12 that
                    // has an entry there causes a -2 streaming event on the main thread; the
                    // message text is not used.
                    SparseArray<String> messages = getReconnectMessages();
                    int code = (int) seconds;
                    if (messages.indexOfKey(code) > -1) {
                        String message = getReconnectMessages().get(code);
                        if (code == 12) {
                            LiveStreamer.this.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (LiveStreamer.this.innerPerfListener != null) {
                                        LiveStreamer.this.innerPerfListener.notifyStreamingEvent(-2);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onStreamingEvent(int evt) {
                    if (LiveStreamer.this.innerPerfListener != null) {
                        LiveStreamer.this.innerPerfListener.notifyStreamingEvent(evt);
                    }
                }
            });
            // Taken after the muxer is configured and before anything starts, so the encoder's
            // time base starts here.
            this.startTimeUs = System.nanoTime() / 1000;
            Logs.i(TAG, "streaming...");

            // Local capture starts only when no channel is in use, because otherwise the engine
            // supplies the audio. On IOException the failure is logged and streaming is stopped,
            // which releases the muxer, so a later startRtmp can build a new one. If
            // stateGate.start() throws, neither the muxer nor the encoder is started.
            try {
                synchronized (lock) {
                    if (!LiveStreamer.this.isActive()) {
                        stateGate.start();
                    }
                }
                this.rtmpClient.start();
                this.videoEncoder.startStreaming(this.rtmpClient, this.startTimeUs);
            } catch (IOException e) {
                Logs.e(TAG, "start muxer failed.");
                this.stopStreaming();
            }

            return;
        }

        // Reached whenever no muxer was built; the error is raised only when the URL itself is
        // missing.
        if (TextUtils.isEmpty(this.rtmpUrl)) {
            QSError.emit(1);
        }
    }

    public void setCameraFlags(boolean cameraX, boolean cameraY, boolean hardwareCodec) {
        if (this.cameraController != null) {
            this.cameraController.setRotation(cameraX, cameraY, hardwareCodec);
        }
    }

    /**
     * outputHeight comes before outputWidth in the parameters, but setSoftParams receives width
     * before height.
     */
    public void setVideoConfig(int captureWidth, int captureHeight, int outputHeight, int outputWidth, String url) {
        this.captureWidth = captureWidth;
        this.captureHeight = captureHeight;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.rtmpUrl = url;
        if (this.videoEncoder != null) {
            this.videoEncoder.setSoftParams(this.captureWidth, this.captureHeight, this.outputWidth, this.outputHeight);
        }
    }

    public void setGlRenderer(GLSurfaceView surfaceView) {
        if (this.cameraController != null) {
            this.cameraController.setPreviewView(surfaceView);
        }
    }

    public void setTextureView(TextureView surfaceView) {
        if (this.cameraController != null) {
            this.cameraController.setPreviewView(surfaceView);
        }
    }

    public void releaseCamera() {
        if (this.cameraController != null) {
            this.cameraController.resetBeauty();
        }
    }

    public void setCameraId(int cameraId) {
        if (this.cameraController != null) {
            this.cameraController.setOrientation(cameraId);
        }
    }

    public void setCameraParam(int param, float value) {
        if (this.cameraController != null) {
            this.cameraController.setCameraParam(param, value);
        }
    }

    public void setEncoderEnabled(boolean b) {
        if (this.videoEncoder != null) {
            this.videoEncoder.setMuted(b);
        }
    }

    public void resumeCamera() {
        if (this.cameraController != null) {
            this.cameraController.useOriginal();
        }
    }

    /**
     * Stops local capture under the lock, ends dot-event reporting on the camera path, then
     * releases the encoder and muxer. Calling it twice is harmless.
     */
    public void stopStreaming() {
        synchronized (this.lock) {
            if (this.stateGate != null) {
                this.stateGate.stop();
            }
        }

        if (this.cameraController != null) {
            this.cameraController.disableDotEvent();
        }
        this.releaseStreams();
    }

    public boolean isCameraOn() {
        if (this.cameraController != null) {
            return this.cameraController.isFrontCamera();
        }
        return false;
    }

    /**
     * Clears the target and flag, then after 500 ms on the main thread restarts local capture if
     * no channel is active and a muxer still exists.
     */
    public void stopPreview() {
        if (this.touchOverlay != null) {
            this.touchOverlay.pauseRender();
        }
        this.currentTarget = null;
        if (this.legacyEngine != null) {
            this.legacyEngine.stopPublishing();
        }
        this.cameraPublishing = false;
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (LiveStreamer.this.lock) {
                        if (!LiveStreamer.this.isActive() && LiveStreamer.this.rtmpClient != null) {
                            LiveStreamer.this.stateGate.start();
                        }
                    }
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }, 500);
    }

    /**
     * With no effects controller the event is reported as handled (true).
     */
    public boolean onTouch(View v, MotionEvent evt) {
        if (this.effectsController != null) {
            return this.effectsController.onTouch(v, evt);
        }
        return true;
    }

    /**
     * Always returns true; nothing is checked.
     */
    public boolean isSupported() {
        return true;
    }
}
