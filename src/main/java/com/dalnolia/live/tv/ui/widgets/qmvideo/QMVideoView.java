/*
 * Wraps a TextureVideoView inflated from a layout and drives live stream playback: it loads a URL
 * or Uri, starts, pauses, resumes and stops the player, and reports state codes to an
 * OnChangeStateListener. Each command that touches the player runs as a task on one shared
 * single-thread executor while holding the lock object, so commands run one at a time in the order
 * they were submitted. Once start has registered the broadcast receiver, broadcasts trigger play,
 * pause, stop, resume and reload, and they update the CDN, quality and line fields. Error and
 * completion callbacks send a refresh broadcast that this same view receives to reload the stream.
 * A timer logs a monitor event every minute with stall statistics, and the first rendering logs
 * connect and first-frame timings measured from connectStart.
 */
package com.dalnolia.live.tv.ui.widgets.qmvideo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.component.CdnMonitorTimer;
import com.dalnolia.live.tv.report.EventLogger;
import com.dalnolia.live.tv.model.LiveQualityModel;
import com.dalnolia.live.tv.model.LogEventModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;
import com.cydezo.lib.util.PreferenceUtil;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.cache.CacheManager;
import la.ixlevel.live.utils.ThreadUtils;

import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.models.Live;
import la.ixlevel.live.utils.event.FirstFrameEvent;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.TextureVideoView;
import tv.danmaku.ijk.media.widget.VideoView;
import tv.danmaku.ijk.media.widget.VideoSizeChangeListener;

public class QMVideoView extends FrameLayout implements BroadcastListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, VideoView.OnRunnablePushListener {

    private final static String TAG = "QMVideoView";
    /**
     * State codes passed to OnChangeStateListener.onStateChanged by the player callbacks, the
     * broadcast handlers and notifyState.
     */
    public final static int STATE_LOADING = 0x1;
    public final static int STATE_PLAYING = 0x2;
    public final static int STATE_ERROR = 0x3;

    /**
     * Delay before a buffering start is reported as loading. A BUFFERING_END within this window
     * clears the handler queue, so stalls shorter than half a second never reach the listener.
     */
    private final static long LOADING_DELAY_MS = 500;
    /**
     * After loading is reported, playCheckRunnable tries to start playback this long later if the
     * room is still playable.
     */
    private final static long PLAY_CHECK_INTERVAL_MS = 4 * 1000;

    /**
     * Both the first delay and the period of the monitor timer, one minute.
     */
    private final static int MONITOR_PERIOD_MS = 1 * 60 * 1000;
    private final static int TIMEOUT_A_MS = 5 * 1000;
    private final static int TIMEOUT_B_MS = 10 * 1000;
    private final static int TIMEOUT_C_MS = 20 * 1000;
    private final static int TIMEOUT_D_MS = 5 * 1000;

    /**
     * Number of stream refreshes that onError and onCompletion try before they fall back to a room
     * info refresh.
     */
    private static final int MAX_RETRY = 2;
    private static final int RETRY_LIMIT_B = 5;
    private TextureVideoView videoView = null;

    private Live liveInfo;

    /**
     * Consecutive refresh attempts. It is reset by a rendering start, by the room info fallback,
     * when the anchor has closed, and by a resume that needs no reopen.
     */
    private int retryCount = 0;
    private boolean started = false;

    private Handler handler;

    private OnChangeStateListener stateListener;

    private String playUrl;

    /**
     * 卡顿监控
     */
    private CdnMonitorTimer monitorTimer;
    /**
     * Stall statistics, written by the player callbacks and read and cleared by the monitor timer
     * thread, always while synchronized on this view. uiBlockTotal is in milliseconds, and
     * uiBlockStart is 0 when no stall is open.
     */
    private boolean uiBlocked = false;
    private int uiBlockCount = 0;
    private long uiBlockTotal = 0;
    private long uiBlockStart = 0;
    /**
     * connectStart is the time a load began and is 0 when no load is pending. connectEnd is the
     * time of the last onPrepared.
     */
    private long connectStart = 0;
    private long connectEnd = 0;
    private long firstFrameTime = 0;
    /**
     * Set at each rendering start. The monitor reports whole minutes elapsed since this time.
     */
    private long playStartTime = 0;
    private String cdnName;
    private String cdnIp;
    private String videoQuality;
    /**
     * One-based line number for the event logs. BROAD_CHANGE_CHECK_VIDEO_LINE sets it from a
     * zero-based extra, so an extra of 2 gives "3".
     */
    private String lineIndex = "1";
    private ListBroadCastReceiver broadcastReceiver;
    /**
     * 是否主播断开了直播
     */
    private boolean anchorClosed = false;
    /**
     * canPlay requires room info with play_status set and forbid_status clear. startPlayback also
     * requires a non-empty playUrl and the screen on before it starts the player.
     */
    private Runnable playCheckRunnable = () -> {
                if (canPlay()) {
                    startPlayback();
                }
            };

    /**
     * Posted LOADING_DELAY_MS after buffering starts. It reports loading and schedules the play
     * check, and BUFFERING_END removes both through removeCallbacksAndMessages.
     */
    private Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (stateListener != null)
                stateListener.onStateChanged(STATE_LOADING);
            handler.postDelayed(playCheckRunnable, PLAY_CHECK_INTERVAL_MS);
        }
    };


    /**
     * 刷新直播信息
     */
    private Runnable refreshLiveRunnable = () -> {
        // This view listens for BROAD_LIVE_REFRESH once start has registered its receiver, so this
        // broadcast makes the view reset the player and reload the stream.
        BroadcastSender.send(new Intent("BROAD_LIVE_REFRESH"));
    };


    /**
     * 刷新房间信息
     */
    private Runnable refreshRoomRunnable = () -> {
        // This view does not register for this action, so sending it has no effect on this view.
        BroadcastSender.send(new Intent("BROAD_ROOM_INFO_REFRESH"));
    };


    /**
     * 外部通知是否首帧的监听
     */
    private OnFirstRenderingListener firstRenderingListener;
    private Subscription timerSubscription;
    /**
     * True once the first-render callback has fired for the current load. It is volatile because
     * the 3-second RxJava timer reads and sets it off the UI thread.
     */
    private volatile boolean firstFrameReported = false;
    /**
     * The last source loaded. setVideoPath also stores the parsed URL here, so a reload can use it
     * when playUrl is null.
     */
    private Uri videoUri;

    public QMVideoView(Context context) {
        super(context);

        // init is skipped in the layout editor, so design previews do not inflate the player or
        // create a Handler.
        if (!isInEditMode()) {
            init(context);
        }
    }

    public QMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            init(context);
        }
    }

    public QMVideoView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        if (!isInEditMode()) {
            init(context);
        }
    }

    /**
     * Serializes access to videoView between the executor tasks and getDrawingCache on the UI
     * thread.
     */
    private Object lock = null;
    private static Executor sExecutor = null;

    /**
     * Lazily creates one process-wide single-thread executor, using double-checked locking on the
     * VideoView class object. Every instance queues its player commands on this executor, so they
     * run in submission order across all views.
     */
    public static Executor getExecutor() {
        if (null == sExecutor) {
            synchronized (VideoView.class) {
                if (null == sExecutor) {
                    sExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return sExecutor;
    }

    /**
     * Creates the lock and a Handler bound to the calling thread's looper, inflates the player
     * layout, and makes this view every listener of the player.
     */
    public void init(Context context) {
        lock = new Object();

        if (!isInEditMode()) {
            handler = new Handler();
            View root = View.inflate(context, R.layout.layout_vedio, null);
            videoView = (TextureVideoView) root.findViewById(R.id.vv_face_video);
            videoView.setAutoDiscardMedia(CacheManager.getInstance().isAutoDiscardMedia());
            boolean isHardWare = Integer.parseInt(PreferenceUtil.getInstance("config").getString("IS_HARDWARE", "1")) == 1 ? true :
                    false;

            videoView.setOnPreparedListener(this);
            videoView.setOnErrorListener(this);
            videoView.setOnInfoListener(this);
            videoView.setOnBufferingUpdateListener(this);
            videoView.setOnCompletionListener(this);
            // The player hands its work to execute(), which queues it on the same executor as this
            // view's own commands.
            videoView.setOnPushRunnable(this);

            // The layout is inflated with no parent, so it is added here as a child.
            addView(root);
        }
    }

    public TextureVideoView getVideoView() {
        return videoView;
    }

    public void setVideoSizeChangeListener(VideoSizeChangeListener listener) {
        if (null != videoView) {
            videoView.setVideoSizeChangeListener(listener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Cancels the monitor, drops every pending handler runnable (loading, play check, refreshes
     * and the delayed reload) and unregisters the broadcasts. The player itself is not stopped
     * here.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopMonitor();
        handler.removeCallbacksAndMessages(null);
        unregisterReceivers();
    }

    /**
     * Must run before playback broadcasts can reach this view, because the receiver is registered
     * here.
     */
    public void start() {
        started = true;
        videoView.initPlayer();
        registerReceivers();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer arg0, int arg1) {
    }

    /**
     * Treats the end of a live stream as a dropped connection. When anchorClosed is set, the
     * player is stopped and an error is reported instead of retrying.
     */
    @Override
    public void onCompletion(IMediaPlayer arg0) {
        Log.w(TAG, "onCompletion");
        if (!anchorClosed) {
            // Up to MAX_RETRY (2) refreshes are tried, each 1 s after the failure. The refresh
            // broadcast is received by this view, which reloads the stream 2 s later. The third
            // failure resets the count to 0 and posts a room info refresh instead.
            if (retryCount < MAX_RETRY) {
                Log.w(TAG, "VideoPlay: onCompletion: retry");
                if (stateListener != null)
                    stateListener.onStateChanged(STATE_LOADING);
                retryCount++;
                handler.removeCallbacks(refreshLiveRunnable);
                handler.postDelayed(refreshLiveRunnable, 1000);
            } else {
                Log.w(TAG, "VideoPlay: onCompletion: getRoomInfo");
                retryCount = 0;
                handler.removeCallbacks(refreshRoomRunnable);
                handler.post(refreshRoomRunnable);
            }
        } else {
            Logger.error(TAG, "VideoPlay: onCompletion: anchor closed");
            retryCount = 0;
            resetPlayer();
            if (stateListener != null)
                stateListener.onStateChanged(STATE_ERROR);
        }

        // The indicator stays visible until a rendering start or a buffering end hides it.
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * Logs an error event, then follows the same retry policy as onCompletion. With retryCount at
     * 0, the first error refreshes after 1 s (count 1) and the second does the same (count 2). The
     * third error sees 2, which is not below MAX_RETRY, so it resets the count and posts the room
     * info refresh.
     */
    @Override
    public boolean onError(IMediaPlayer arg0, int arg1, int arg2) {
        Log.e(TAG, "onError----" + arg1 + ",extra = " + arg2);
        reportError(arg1, arg2);
        if (!anchorClosed) {
            if (retryCount < MAX_RETRY) {
                Log.w(TAG, "VideoPlay: onError: retry");
                if (stateListener != null)
                    stateListener.onStateChanged(STATE_LOADING);
                retryCount++;
                handler.removeCallbacks(refreshLiveRunnable);
                handler.postDelayed(refreshLiveRunnable, 1000);
            } else {
                Log.w(TAG, "VideoPlay: onError: getRoomInfo");
                retryCount = 0;
                handler.removeCallbacks(refreshRoomRunnable);
                handler.post(refreshRoomRunnable);
            }
        } else {
            Logger.error(TAG, "VideoPlay: onError: anchor closed");
            retryCount = 0;
            resetPlayer();
            if (stateListener != null)
                stateListener.onStateChanged(STATE_ERROR);
        }
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        return false;

    }

    /**
     * True until the first rendering start in a room, and set again by BROAD_CHANGE_ROOM. onInfo
     * therefore fires the external first-render callback at most once per room.
     */
    private boolean firstPlay = true;

    @Override
    public boolean onInfo(IMediaPlayer arg0, int arg1, int arg2) {
        Log.i(TAG, "onInfo----" + arg1 + "----" + arg2);
        // A rendering start proves the stream works, so the retry count and the anchor-closed flag
        // are cleared.
        if (arg1 == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (firstPlay && !firstFrameReported && firstRenderingListener != null) {
                firstFrameReported = true;
                firstRenderingListener.onFirstRendering();
            }
            firstPlay = false;
            if (bufferingIndicator != null)
                bufferingIndicator.setVisibility(GONE);
            retryCount = 0;
            anchorClosed = false;
            try {
                cdnIp = videoView.getmCdnIp();
                // The time to first frame is measured only while a load is pending. Otherwise the
                // previous value is logged again.
                if (connectStart != 0) {
                    firstFrameTime = System.currentTimeMillis() - connectStart;
                }
                Logger.info(TAG, "First Time = " + firstFrameTime);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            long currentTime = System.currentTimeMillis();

            if (connectStart != 0) {
                // connectEnd is normally set by onPrepared. If no prepare has happened, the
                // current time is used. For example, a load at 10 000 ms, prepare at 10 800 ms and
                // render at 11 500 ms logs a connect time of 800 and a first-frame time of 1 500.
                if (connectEnd == 0) {
                    connectEnd = currentTime;
                }
                Logger.info(TAG, "connect: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ", time = " + (connectEnd - connectStart) + "ms");
                LogEventModel connectLogEvent = new LogEventModel();
                connectLogEvent.a = "connect";
                connectLogEvent.v1 = cdnName;
                connectLogEvent.v2 = cdnIp;
                connectLogEvent.v3 = videoQuality;
                connectLogEvent.v4 = videoView.getStreamState();
                connectLogEvent.v5 = connectEnd - connectStart;
                connectLogEvent.v6 = 30401L;
                connectLogEvent.v7 = lineIndex;
                EventLogger.getInstance().log(connectLogEvent);
            }
            if (connectStart != 0) {
                Logger.info(TAG, "first: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ", time = " + firstFrameTime + "ms");
                LogEventModel firstLogEvent = new LogEventModel();
                firstLogEvent.a = "first";
                firstLogEvent.v1 = cdnName;
                firstLogEvent.v2 = cdnIp;
                firstLogEvent.v3 = videoQuality;
                firstLogEvent.v4 = 0;
                firstLogEvent.v5 = firstFrameTime;
                firstLogEvent.v6 = 0;
                firstLogEvent.v7 = lineIndex;

                EventLogger.getInstance().log(firstLogEvent);
            }
            // Clearing connectStart keeps later rendering starts from logging connect and first
            // events again until a new load or resume sets it.
            connectStart = 0;
            playStartTime = System.currentTimeMillis();
            // startMonitor resets the stall counters, so each monitor window starts at the first
            // frame.
            startMonitor();
            EventBus.getDefault().post(new FirstFrameEvent());
        }
        // Opens a stall. uiBlocked is not cleared at buffering end, so the monitor reports whether
        // any stall began in its window.
        if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            synchronized (this) {
                uiBlocked = true;
                uiBlockCount++;
                uiBlockStart = System.currentTimeMillis();
            }
            if (!anchorClosed) {
                handler.postDelayed(loadingRunnable, LOADING_DELAY_MS);
                BroadcastSender.send(new Intent("BROAD_ACTION_LIVE_LOADING"));
            }
            if (bufferingIndicator != null)
                bufferingIndicator.setVisibility(VISIBLE);
        }
        // Closes the stall. For example, a 1.2 s stall adds 1 200 to uiBlockTotal, which the
        // monitor reports as 1 second.
        if (arg1 == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            synchronized (this) {
                if (uiBlockStart != 0) {
                    uiBlockTotal += System.currentTimeMillis() - uiBlockStart;
                }
                uiBlockStart = 0;
            }
            // Besides the loading and play-check runnables, this also cancels any pending refresh
            // runnables and a delayed reload posted by this handler.
            handler.removeCallbacksAndMessages(null);
            if (stateListener != null)
                stateListener.onStateChanged(STATE_PLAYING);
            if (bufferingIndicator != null)
                bufferingIndicator.setVisibility(GONE);
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer arg0) {
        Logger.info(TAG, "onPrepared");
        connectEnd = System.currentTimeMillis();
        if (stateListener != null) {
            stateListener.onStateChanged(STATE_PLAYING);
            stateListener.onStateChanged(5);
        }
    }

    @Override
    public void execute(Runnable task) {
        getExecutor().execute(task);
    }

    @Override
    public void onReceive(String surl, Intent intent) {
        switch (surl) {
            case "BROAD_ACTION_DO_PLAY":
                // Play only resumes when a URL is already known. Otherwise the broadcast is
                // ignored.
                if (hasPlayUrl()) {
                    startMonitor();
                    playVideo();
                }
                break;
            case "BROAD_LIVE_PAUSE":
                stopMonitor();
                pausePlayer();
                break;
            case "BROAD_LIVE_STOP":
                stopMonitor();
                stopVideo();
                break;
            case "BROAD_LIVEPAGE_DESTORY":
                break;
            case "BROAD_LIVE_RESUME":
                startMonitor();
                resumePlayer();
                break;
            case "BROAD_SETTINT_OPEN_HARDWARE":
            case "BROAD_SETTINT_CLOSE_HARDWARE":
                break;
            case "BROAD_LIVE_REFRESH":
                Log.w(TAG, "VideoPlay: VideoView: refresh");
                // The stop is queued on the executor first, and the reload follows 2 s later, so
                // the old stream is stopped before the new path is set. Only the playUrl branch
                // sets connectStart here, because setVideoURI sets its own.
                resetPlayer();
                if (stateListener != null)
                    stateListener.onStateChanged(STATE_LOADING);
                handler.postDelayed(() -> {
                    if (playUrl != null) {
                        connectStart = System.currentTimeMillis();
                        Logger.info(TAG, playUrl);
                        setVideoPath(playUrl);
                    } else if (videoUri != null) {
                        setVideoURI(videoUri);
                    }
                }, 2000);

                break;
            case Intent.ACTION_SCREEN_OFF:
                stopMonitor();
                break;
            case Intent.ACTION_SCREEN_ON:
                startMonitor();
                break;
            case "BROAD_CHANGE_CHECK_VIDEO_QUALITY":
                // Updates only the labels used in the event logs. The stream is not reloaded here.
                LiveQualityModel model = (LiveQualityModel) intent.getSerializableExtra("cdnmodel");
                cdnName = model.getCdnName();
                videoQuality = model.getName();
                Logger.debug(TAG, "CDN name = " + cdnName + ", Video quality = " + videoQuality);
                break;
            case "BROAD_CHANGE_CHECK_VIDEO_LINE":
                lineIndex = String.valueOf(intent.getIntExtra("cdnline", 0) + 1);
                Logger.debug(TAG, "Line index = " + lineIndex);
                break;
        }
        // Both hardware toggles reach this point after the empty switch case. Each reports loading
        // and reloads the current source in the same way.
        if ("BROAD_SETTINT_OPEN_HARDWARE".equals(surl)) {
            notifyState(STATE_LOADING);
            connectStart = System.currentTimeMillis();
            if (playUrl != null) {
                setVideoPath(playUrl);
            } else if (videoUri != null) {
                setVideoURI(videoUri);
            }
        }
        if ("BROAD_SETTINT_CLOSE_HARDWARE".equals(surl)) {
            notifyState(STATE_LOADING);
            connectStart = System.currentTimeMillis();
            if (playUrl != null) {
                setVideoPath(playUrl);
            } else if (videoUri != null) {
                setVideoURI(videoUri);
            }
        }
        // A room change allows the first-render callback to fire again in onInfo.
        if ("BROAD_CHANGE_ROOM".equals(surl)) {
            firstPlay = true;
        }
    }

    /**
     * Stops playback through stopVideo.
     */
    public void resetPlayer() {
        stopVideo();
    }

    /**
     * 未开启后台播放时，停止播放
     */
    public void applyBackgroundPolicy() {
        String isback = PreferenceUtil.getInstance("config").getString("IS_BACK_OPEN", "1");
        if (!"1".equals(isback)) {
            stopVideo();
            setBackGroundPlay(false);
        } else {
            setBackGroundPlay(true);
        }
    }

    /**
     * The monitor is cancelled at once on the caller's thread, but stopPlayback runs later on the
     * executor, after any commands already queued.
     */
    public void stopVideo() {
        stopMonitor();
        getExecutor().execute(() -> {
            synchronized (lock) {
                videoView.stopPlayback();
            }
        });
    }

    /**
     * Also starts a 3-second fallback. If no rendering start has fired the callback by then, the
     * callback is fired on the UI thread anyway, so listeners waiting for the first frame are not
     * left waiting. The subscription is kept in timerSubscription, and the next load replaces it.
     */
    public void setVideoURI(Uri uri) {
        firstFrameReported = false;
        connectStart = System.currentTimeMillis();
        videoUri = uri;

        getExecutor().execute(() -> {
            synchronized (lock) {
                videoView.setVideoURI(uri);

            }
        });

        timerSubscription = Observable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> {
            Logger.debug(TAG, "aLong--- = " + aLong);

            if (!firstFrameReported && firstRenderingListener != null) {
                firstFrameReported = true;
                ThreadUtils.runOnUiThread(() ->
                        firstRenderingListener.onFirstRendering()
                );
            }
        });

    }

    /**
     * Unlike setVideoURI, this does not reset firstFrameReported or start the fallback timer.
     * setPlayUrl does both around it.
     */
    public void setVideoPath(String playUrl) {
        connectStart = System.currentTimeMillis();
        videoUri = Uri.parse(playUrl);
        getExecutor().execute(() -> {
            synchronized (lock) {
                videoView.setVideoPath(playUrl);
            }
        });
    }


    /**
     * Unregisters the broadcasts before stopping, so no broadcast can restart playback after
     * release.
     */
    public void release() {
        unregisterReceivers();
        stopVideo();
    }

    /**
     * While this flag is set, completion and error stop the player instead of retrying,
     * resumePlayer does nothing, and buffering does not report loading. The next rendering start
     * clears the flag.
     */
    public void closeForAnchor() {
        anchorClosed = true;
        stopVideo();
    }

    /**
     * Does nothing without a non-empty URL or while the screen is off.
     */
    public void startPlayback() {
        if (!TextUtils.isEmpty(playUrl) && isScreenOn()) {
            startMonitor();
            getExecutor().execute(() -> {
                synchronized (lock) {
                    videoView.start();
                }
            });
        }
    }

    private void setQualityLevel(int l) {

    }

    /**
     * @param p first分辨率，second地址
     */
    public void setPlayUrl(Pair<Integer, String> p) {
        firstFrameReported = false;
        stateListener.onStateChanged(STATE_LOADING);

        String url = p.second;
        Logger.info(TAG, "setPlayUrl == " + url);
        try {
            if (roomInfo != null && !roomInfo.forbid_status) {
                setQualityLevel(p.first);
                playUrl = url;
                if (playUrl != null) {
                    connectStart = System.currentTimeMillis();
                    Logger.debug(TAG, "VideoPlay: setPlayUrl: start play");
                    setVideoPath(playUrl);

                    timerSubscription = Observable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> {
                        Logger.debug(TAG, "aLong--- = " + aLong);

                        if (!firstFrameReported && firstRenderingListener != null) {
                            firstFrameReported = true;
                            ThreadUtils.runOnUiThread(() ->
                                    firstRenderingListener.onFirstRendering()
                            );
                        }
                    });
                } else {
                    Logger.debug(TAG, "VideoPlay: setPlayUrl: playUrl == null");
                }
            } else {
                Logger.debug(TAG, "VideoPlay: setPlayUrl: room forbid: closed");
                stopVideo();
                if (stateListener != null)
                    stateListener.onStateChanged(STATE_ERROR);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public boolean hasPlayUrl() {
        return !TextUtils.isEmpty(playUrl);
    }

    public void setOnChangeStateListener(OnChangeStateListener l) {
        stateListener = l;
    }

    public void registerReceivers() {
        // Registers with the application context. unregisterReceivers must be called, either
        // directly, through release, or on detach.
        broadcastReceiver = ListBroadCastReceiver.create(getContext().getApplicationContext(), this);
        broadcastReceiver.addAction("BROAD_ACTION_DO_PLAY");
        broadcastReceiver.addAction("BROAD_LIVE_PAUSE");
        broadcastReceiver.addAction("BROAD_LIVE_STOP");
        broadcastReceiver.addAction("BROAD_LIVE_RESUME");
        broadcastReceiver.addAction("BROAD_LIVE_REFRESH");
        broadcastReceiver.addAction(Intent.ACTION_SCREEN_OFF);
        broadcastReceiver.addAction(Intent.ACTION_SCREEN_ON);
        broadcastReceiver.addAction("BROAD_LIVEPAGE_DESTORY");
        broadcastReceiver.addAction("BROAD_CHANGE_CHECK_VIDEO_QUALITY");
        broadcastReceiver.addAction("BROAD_CHANGE_CHECK_VIDEO_LINE");
        broadcastReceiver.addAction("BROAD_SETTINT_OPEN_HARDWARE");
        broadcastReceiver.addAction("BROAD_SETTINT_CLOSE_HARDWARE");
        broadcastReceiver.addAction("BROAD_CHANGE_ROOM");
        broadcastReceiver.register();
    }

    private boolean canPlay() {
        return roomInfo != null && roomInfo.play_status && !roomInfo.forbid_status;
    }

    private RoomInfoModel roomInfo;

    /**
     * A null room is ignored. The CDN name comes from the first road line, and the quality comes
     * from its qulityList entry at main_road. The forbidden check is nested inside the quality
     * lookup, so it runs only when that entry exists. Any exception is printed, and roomInfo stays
     * assigned.
     */
    public void setRoomInfo(RoomInfoModel roomInfo) {
        if (roomInfo != null) {
            try {
                this.roomInfo = roomInfo;

                if (roomInfo.roadlist != null && !roomInfo.roadlist.isEmpty()) {
                    VideoRoadLineModel model = roomInfo.roadlist.get(0);
                    if (model != null) {
                        cdnName = model.name;

                        if (model.qulityList != null && model.qulityList.get(model.main_road) != null) {
                            videoQuality = model.qulityList.get(model.main_road).name;
                            Logger.debug("CDN name = " + cdnName + "Video quality = " + videoQuality);
                            if (roomInfo.forbid_status) {
                                resetPlayer();
                                if (stateListener != null)
                                    stateListener.onStateChanged(STATE_ERROR);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public RoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    public void notifyState(int state) {
        if (stateListener != null)
            stateListener.onStateChanged(state);
    }

    public void unregisterReceivers() {
        if (broadcastReceiver != null)
            broadcastReceiver.unregister();
    }

    /**
     * 判断是否亮屏幕
     */
    private boolean isScreenOn() {
        // Returns false when there is no context, so startPlayback then does nothing.
        if (getContext() != null) {
            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            return powerManager.isScreenOn();
        }
        return false;

    }

    /**
     * Resets the counters and replaces any running timer, so only one monitor runs per view. The
     * first report comes one minute after this call.
     */
    private void startMonitor() {
        synchronized (this) {
            uiBlocked = false;
            uiBlockCount = 0;
            uiBlockTotal = 0;
        }
        try {
            stopMonitor();
            monitorTimer = new CdnMonitorTimer();
            monitorTimer.schedule(createMonitorTask(), MONITOR_PERIOD_MS, MONITOR_PERIOD_MS);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * The timer is cancelled only when isRunning reports true. The counters are cleared in every
     * case.
     */
    private void stopMonitor() {
        synchronized (this) {
            uiBlocked = false;
            uiBlockCount = 0;
            uiBlockTotal = 0;
        }
        if (monitorTimer != null && monitorTimer.isRunning()) {
            monitorTimer.cancel();
            monitorTimer.purge();
            monitorTimer = null;
        }
    }

    /**
     * Runs on the timer thread and holds this view's monitor, so the callbacks cannot change the
     * counters in the middle of a report. For example, 5 min 30 s of playing gives a playTime of
     * 5, and 3 400 ms of stalls gives 3. The counters are cleared after every run, even when the
     * player is not in a playback state.
     */
    private TimerTask createMonitorTask() {
        return new TimerTask() {
            @Override
            public void run() {
                synchronized (QMVideoView.this) {
                if (videoView.isInPlaybackState()) {
                    long currentTime = System.currentTimeMillis();
                    long playTime = 0;
                    if (playStartTime != 0) {
                        playTime = (currentTime - playStartTime) / 60 / 1000;
                    }
                    Logger.info(TAG, "monitor: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ", UI blocked = " + uiBlocked + ", play time = " + playTime
                            + ", UI blocked times = " + uiBlockCount
                            + ", UI blocked time = " + uiBlockTotal / 1000);
                    LogEventModel monitorLogEvent = new LogEventModel();
                    monitorLogEvent.a = "monitor";
                    monitorLogEvent.v1 = cdnName;
                    monitorLogEvent.v2 = cdnIp;
                    monitorLogEvent.v3 = videoQuality;
                    monitorLogEvent.v4 = uiBlocked ? 1 : 0;
                    monitorLogEvent.v5 = playTime;
                    monitorLogEvent.v6 = uiBlockTotal / 1000;
                    monitorLogEvent.v7 = lineIndex;
                    EventLogger.getInstance().log(monitorLogEvent);
                }
                uiBlocked = false;
                uiBlockCount = 0;
                uiBlockTotal = 0;
                }
            }
        };
    }

    /**
     * Logs only when room or live info is known. playState comes from the room's play_status, or
     * from a live status of 2 when there is no room info. The code is extra followed by code
     * padded to two digits, so extra 7 and code 3 give "703", or 703. If parsing fails, 0 is
     * logged.
     */
    private void reportError(int code, int extra) {

        if (roomInfo != null || liveInfo != null) {
            int playState = 0;
            if (roomInfo != null) {
                playState = roomInfo.play_status ? 1 : 0;
            } else {
                playState = liveInfo.status == 2 ? 1 : 0;
            }
            Logger.info(TAG, "error:  CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ",play state = " + playState + ",error code = " + code + ",extra =" + extra);
            int errorCode = 0;
            try {
                errorCode = Integer.parseInt(String.format("%d%02d", extra, code));
            } catch (Exception e) {

            }
            LogEventModel errorLogEvent = new LogEventModel();
            errorLogEvent.a = "error";
            errorLogEvent.v1 = cdnName;
            errorLogEvent.v2 = cdnIp;
            errorLogEvent.v3 = videoQuality;
            errorLogEvent.v4 = playState;
            errorLogEvent.v5 = errorCode;
            errorLogEvent.v6 = 30401;
            errorLogEvent.v7 = lineIndex;
            EventLogger.getInstance().log(errorLogEvent);
        }
    }

    public void setLiveInfo(Live liveInfo) {
        this.liveInfo = liveInfo;
    }

    /**
     * Gives the view to the player and keeps a reference, so this view's callbacks can also show
     * and hide it.
     */
    public void setBufferingIndicator(View v) {
        videoView.setMediaBufferingIndicator(v);
        this.bufferingIndicator = v;
    }

    public void pausePlayer() {
        getExecutor().execute(() -> {
            synchronized (lock) {
                videoView.pause();
            }
        });
    }

    /**
     * Sets connectStart so the next first frame logs timings. On the executor, if the player needs
     * a reopen, the indicator is shown on the UI thread through the handler, and the player is
     * stopped and reloaded from playUrl or videoUri. Otherwise the retry count is cleared and the
     * player starts if canStart allows it.
     */
    public void resumePlayer() {
        if (!anchorClosed) {
            connectStart = System.currentTimeMillis();
            getExecutor().execute(() -> {
                synchronized (lock) {
                    if (videoView.needReopen()) {
                        handler.post(() -> {
                            if (bufferingIndicator != null)
                                bufferingIndicator.setVisibility(VISIBLE);
                        });
                        videoView.stopPlayback();
                        if (playUrl != null) {
                            videoView.setVideoPath(playUrl);
                        } else if (videoUri != null) {
                            videoView.setVideoURI(videoUri);
                        }
                    } else {
                        retryCount = 0;
                        if (videoView.canStart()) {
                            videoView.start();
                        }
                    }
                }

            });
        }
    }

    private View bufferingIndicator;

    /**
     * Queues a start on the executor. Unlike startPlayback, it does not check the URL or the
     * screen.
     */
    public void playVideo() {
        getExecutor().execute(() -> {
            synchronized (lock) {
                videoView.start();
            }
        });
    }

    public void pausePlayerInBackground() {
        getExecutor().execute(() -> {
            synchronized (lock) {
                videoView.pause();
            }
        });
    }

    /**
     * Reads the player state directly on the caller's thread, without taking the lock.
     */
    public boolean isVideoPlaying() {
        return videoView.isPlaying();
    }


    public interface OnChangeStateListener {
        public static final int CODE_HIGH = 101;
        public static final int CODE_MID = 100;
        public static final int CODE_LOW = 99;

        public abstract void onStateChanged(int state);
    }

    /**
     * INVISIBLE keeps the layout space, so the video area does not collapse while hidden.
     */
    public void setVisible(boolean b) {
        if (b) {
            videoView.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
        } else {
            videoView.setVisibility(INVISIBLE);
            setVisibility(INVISIBLE);
        }
    }

    public void setVideoLayout(int value) {
        videoView.setVideoLayout(value);
    }

    @Override
    public Bitmap getDrawingCache() {
        synchronized (lock) {
            return videoView.getBitmap();
        }
    }

    public interface OnFirstRenderingListener {
        void onFirstRendering();
    }

    public void setOnFirstRendingListener(OnFirstRenderingListener l) {
        firstRenderingListener = l;
    }

    private boolean backgroundPlay;

    /**
     * Synchronized on this view, the same monitor that guards the stall counters.
     */
    public synchronized void setBackGroundPlay(boolean isPlay) {
        backgroundPlay = isPlay;
        videoView.setBackGrondPlay(backgroundPlay);
    }
}
