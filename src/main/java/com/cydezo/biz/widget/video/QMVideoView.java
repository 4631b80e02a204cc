/*
 * Wraps a shared OneVideoView taken from OneVideoHolder in a FrameLayout and starts or restarts a
 * live stream from a plain or encrypted URL. It turns the player's callbacks into
 * OnStateChangeListener states, a first-rendering notice for each load, and CDN log reports. A
 * load goes through startPlayback or releasePlayer into setVideoSource, and onPrepared and
 * onRenderStarting then time the connect and first frame against playStartTime. Completion and
 * error callbacks retry up to MAX_RETRY_COUNT times through the retry runnables, which call
 * refresh and then reloadStream on the handler created in initView. A periodic stats task on its
 * own scheduler thread reads and clears the buffering counters that the buffering callbacks fill,
 * so both sides lock on this view. Most methods first ask PatchProxy.proxy and either skip their
 * body or return its result when it reports isSupported.
 */
package com.cydezo.biz.widget.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.activity.BaseActivity;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.biz.core.event.FirstFrameEvent;
import com.cydezo.biz.strategy.network.MobilePlayStrategy;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;

import org.greenrobot.eventbus.EventBus;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class QMVideoView extends FrameLayout implements OneVideoView.VideoViewEventListener {

    /**
     * State codes passed to OnStateChangeListener.onStateChanged; the code here emits LOADING,
     * PLAYING and CLOSED.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_CLOSED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_ERROR = 6;
    /**
     * Player shared through OneVideoHolder; it stays null when the view is built in edit mode,
     * which is why some setters check it.
     */
    private OneVideoView video_view;

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "QMVideoView";

    private View bufferingIndicator;

    private OnFirstRenderingListener firstRenderingListener;

    private OnVideoErrorListener videoErrorListener;

    /**
     * Created in initView and carries the render timeout, retry and refresh runnables; stop,
     * onBufferingEnd and onDetachedFromWindow clear all of them at once.
     */
    private Handler handler;

    /**
     * Retries used since the last rendered frame or releasePlayer call; completion and error share
     * this budget.
     */
    private int retryCount = 0;

    private final static int MAX_RETRY_COUNT = 2;

    /**
     * Recreated on each startStatsTimer and shut down in stopStatsTimer, so one scheduler per view
     * is kept at a time.
     */
    private ScheduledThreadPoolManager statsScheduler;

    private TimerTask statsTask;

    private static final int HEARTBEAT_INTERVAL_SECONDS = 60;

    /**
     * Last stream URLs given to startPlayback; reloadStream replays them, and an empty encryptUrl
     * makes setVideoSource fall back to setVideoPath.
     */
    private String playUrl;

    private String encryptUrl;

    /**
     * CDN address read from the player at render start and attached to the connect, first-frame,
     * error and monitor reports.
     */
    private String cdnIp;

    /**
     * Buffering counters for the current stats window, guarded by this view's lock because the
     * stats task reads and clears them on the scheduler thread; isBuffering turns true at
     * buffering start and returns to false only when a window is reset.
     */
    private boolean isBuffering = false;

    private int bufferCount = 0;

    private long totalBufferingTime = 0;

    /**
     * Start of the buffering episode in progress, 0 when none, so onBufferingEnd adds time only
     * for a start it saw.
     */
    private long bufferStartTime = 0;

    /**
     * Set when a load begins and cleared to 0 at render start; a non-zero value tells
     * onRenderStarting that the connect and first-frame timings still need reporting.
     */
    private long playStartTime = 0;

    /**
     * Set by onPrepared and never cleared, so onRenderStarting falls back to the render time only
     * if no onPrepared has happened since the view was created.
     */
    private long preparedTime = 0;

    private long firstFrameDuration = 0;

    /**
     * Time of the latest render start, the base for the minutes-played figure in the monitor
     * report.
     */
    private long renderStartTime = 0;

    /**
     * When false, startPlayback and releasePlayer refuse to play, and completion or error closes
     * the view instead of retrying; a rendered frame sets it back to true.
     */
    private boolean playAllowed = true;

    private OnStateChangeListener stateChangeListener;

    /**
     * Reset in startPlayback and set before each first-rendering notice, so whichever of the
     * render callback, the timeout or a close path comes first sends it and the others skip the
     * listener; volatile keeps writes visible across threads.
     */
    private volatile boolean renderNotified = false;

    /**
     * 首帧回调未到达时的兜底通知
     */
    private Runnable renderTimeoutTask = new Runnable() {
        public ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            // Posted 1000 ms after startPlayback; if nothing has set renderNotified by then, it
            // sends the notice itself so the listener is not left waiting for a frame.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5815, new Class[0], Void.TYPE).isSupported || firstRenderingListener == null || renderNotified) {
                return;
            }
            renderNotified = true;
            firstRenderingListener.onFirstRendering();
        }
    };

    public QMVideoView(Context context) {
        super(context);
        initView(context);
    }

    public QMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QMVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // In the layout editor nothing is set up, so handler and video_view stay null.
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5772, new Class[]{Context.class}, Void.TYPE).isSupported && !isInEditMode()) {
            handler = new Handler();
            OneVideoHolder holder = OneVideoHolder.getInstance();
            video_view = holder.getVideoView();
            // IS_HARDWARE defaults to "1"; any other number turns hardware decoding off, and a
            // non-numeric value makes parseInt throw NumberFormatException.
            boolean isHardware = Integer.parseInt(PreferenceHelper.getInstance("config").getString("IS_HARDWARE", "1")) == 1;
            video_view.setHardwareEnabled(isHardware);
            video_view.setOnVideoViewEventListener(this);
            // The player is shared and may still sit in another layout; a View can have only one
            // parent, so addView would throw IllegalStateException without this removal.
            if (video_view.getParent() != null) {
                ((ViewGroup) video_view.getParent()).removeView(video_view);
            }
            addView(video_view);
        }
    }

    public void stopPlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5773, new Class[0], Void.TYPE).isSupported) {
            video_view.stopPlayer();
        }
    }

    /**
     * 重新将播放器添加到本Layout中并开始播放
     */
    public void restoreVideoView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5774, new Class[0], Void.TYPE).isSupported) {
            // Takes the player back only from a FrameLayout parent that carries a tag; otherwise
            // the player stays where it is, yet releasePlayer still runs.
            ViewParent parent = video_view.getParent();
            Object tag = parent instanceof FrameLayout ? ((FrameLayout) parent).getTag() : null;
            if (parent != null && (parent instanceof FrameLayout) && tag != null) {
                ((ViewGroup) parent).removeView(video_view);
                video_view.setVideoLayout(1);
                addView(video_view);
            }
            releasePlayer();
        }
    }

    public void setAutoDiscardMedia(boolean enable) {
        if (!PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5775, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            video_view.setAutoDiscardMedia(enable);
        }
    }

    public void setVideoSizeChangeListener(OneVideoView.VideoSizeChangeListener videoSizeChangeListener) {
        if (!PatchProxy.proxy(new Object[]{videoSizeChangeListener}, this, changeQuickRedirect, false, 5776, new Class[]{OneVideoView.VideoSizeChangeListener.class}, Void.TYPE).isSupported) {
            video_view.setOnVideoSizeChangeListener(videoSizeChangeListener);
        }
    }

    public interface OnFirstRenderingListener {
        void onFirstRendering();
    }

    public void setOnFirstRendingListener(OnFirstRenderingListener firstRenderingListener) {
        this.firstRenderingListener = firstRenderingListener;
    }

    public interface OnStateChangeListener {

        void onStateChanged(int state);
    }

    public void setOnChangeStateListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * 视频播放异常时回调
     */
    public interface OnVideoErrorListener {

        void onVideoError();
    }

    public void setOnVideoErrorListener(OnVideoErrorListener onVideoErrorListener) {
        this.videoErrorListener = onVideoErrorListener;
    }

    /**
     * Kept here as well so hideBufferingIndicator can hide it directly.
     */
    public void setBufferingIndicator(View buffering_indicator) {
        if (!PatchProxy.proxy(new Object[]{buffering_indicator}, this, changeQuickRedirect, false, 5777, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.bufferingIndicator = buffering_indicator;
            video_view.setMediaBufferingIndicator(buffering_indicator);
        }
    }

    public void setPlayAllowed(boolean playAllowed) {
        this.playAllowed = playAllowed;
    }

    public void pause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5778, new Class[0], Void.TYPE).isSupported) {
            // Stopping the stats timer drops the current window's counters; resume does not
            // restart it, and only releasePlayer or the next render start does.
            stopStatsTimer();
            video_view.pause();
        }
    }

    public void togglePlayback() {
        // Toggling is skipped unless the player reports a playback state.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5779, new Class[0], Void.TYPE).isSupported && video_view.isInPlaybackState()) {
            video_view.togglePlayback();
        }
    }

    public void setVideoLayout(int videoLayout) {
        if (!PatchProxy.proxy(new Object[]{videoLayout}, this, changeQuickRedirect, false, 5780, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            video_view.setVideoLayout(videoLayout);
        }
    }

    public void setVideoSize(int width, int height) {
        if (!PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5781, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            video_view.setVideoSize(width, height);
        }
    }

    @Override
    public Bitmap getDrawingCache() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5782, new Class[0], Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        return video_view.getBitmap();
    }

    public int getVideoWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5783, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return video_view.getVideoWidth();
    }

    public int getVideoHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5784, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return video_view.getVideoHeight();
    }

    public void setBackGroundPlay(boolean playBackGroundPlay) {
        if (!PatchProxy.proxy(new Object[]{new Byte(playBackGroundPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5785, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            video_view.setBackGrondPlay(playBackGroundPlay);
        }
    }

    public boolean isVideoPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5786, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return video_view.isPlaying();
    }

    public boolean isPrepared() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5787, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return video_view.isPrepared();
    }

    public void resume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5788, new Class[0], Void.TYPE).isSupported) {
            video_view.resume();
        }
    }

    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5789, new Class[0], Void.TYPE).isSupported) {
            stopStatsTimer();
            video_view.stop();
            // Removes every pending handler task, so a queued render timeout, retry or refresh
            // does not run after stop.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void reset() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5790, new Class[0], Void.TYPE).isSupported) {
            video_view.reset();
        }
    }

    public void setPlayUrl(String path) {
        if (!PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 5791, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The empty encrypted URL makes setVideoSource use the plain path through
            // setVideoPath.
            startPlayback("", path);
        }
    }

    public void startPlayback(String urlEncrypted, String urlPlayback) {
        if (!PatchProxy.proxy(new Object[]{urlEncrypted, urlPlayback}, this, changeQuickRedirect, false, 5792, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // A new load re-arms the first-rendering notice.
            renderNotified = false;
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_LOADING);
            }
            try {
                if (playAllowed) {
                    playUrl = urlPlayback;
                    encryptUrl = urlEncrypted;
                    // Only a non-empty playback URL starts the source; with none the branches
                    // below just log, although the timeout is still posted.
                    if (!TextUtils.isEmpty(playUrl)) {
                        Logger.debug(TAG, "VideoPlay: setPlayUrl: start play success");
                        setVideoSource(encryptUrl, playUrl);
                    } else if (TextUtils.isEmpty(encryptUrl)) {
                        Logger.debug(TAG, "VideoPlay: setPlayUrl: encryptUrl == null");
                    } else {
                        Logger.debug(TAG, "VideoPlay: setPlayUrl: start play failed");
                    }
                    // Removing first keeps a single pending timeout across repeated loads,
                    // restarted at 1000 ms each time.
                    handler.removeCallbacks(renderTimeoutTask);
                    handler.postDelayed(renderTimeoutTask, 1000);
                } else {
                    Logger.debug(TAG, "VideoPlay: setPlayUrl: room forbid: closed");
                    // A forbidden room stops the player and clears the handler tasks before
                    // reporting STATE_CLOSED.
                    stop();
                    if (stateChangeListener != null) {
                        stateChangeListener.onStateChanged(STATE_CLOSED);
                    }
                }
                // Reported in both branches; when play is not allowed, encryptUrl still holds the
                // previous load's value.
                CdnLogReporter.getInstance().reportPlayUrl(encryptUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void play() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5793, new Class[0], Void.TYPE).isSupported) {
            // Only asks the player to refresh its layout; starting happens in releasePlayer or
            // startPlayback.
            video_view.refreshLayout();
        }
    }

    /**
     * 开始播放, 不满足播放条件(网络、禁播)时直接返回
     */
    public void releasePlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5794, new Class[0], Void.TYPE).isSupported) {
            // Returns on a connected non-Wi-Fi network when MobilePlayStrategy disallows mobile
            // play; with no connection at all the check passes.
            if (NetworkUtils.isConnected() && !NetworkUtils.isWifiConnected() && !MobilePlayStrategy.getInstance().allowMobilePlay) {
                return;
            }
            if (!playAllowed) {
                return;
            }
            // Gives this attempt fresh timing and a full retry budget; startStatsTimer also resets
            // the buffering window.
            playStartTime = System.currentTimeMillis();
            retryCount = 0;
            startStatsTimer();
            // A prepared player is reloaded from the saved URLs through startPlayback, and nothing
            // happens if no URL is saved; an unprepared one is started directly and reported as
            // STATE_PLAYING.
            if (video_view.isPrepared()) {
                if (!TextUtils.isEmpty(playUrl)) {
                    startPlayback(encryptUrl, playUrl);
                    return;
                }
                return;
            }
            video_view.start();
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_PLAYING);
            }
        }
    }

    private boolean isBackgroundPlayEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5803, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // IS_BACK_OPEN defaults to "1", and only a value of exactly "1" enables background play.
        return "1".equals(PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1"));
    }

    /**
     * 刷新直播流
     */
    public void refresh(boolean getRoomInfo) {
        if (!PatchProxy.proxy(new Object[]{new Byte(getRoomInfo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5795, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            Logger.warn(TAG, "VideoPlay: VideoView: refresh", new Object[0]);
            // An invisible BaseCommActivity or a non-foreground BaseActivity blocks the refresh
            // unless background play is enabled; other contexts always proceed.
            if (getContext() instanceof BaseCommActivity) {
                if (!((BaseCommActivity) getContext()).isVisible() && !isBackgroundPlayEnabled()) {
                    return;
                }
            } else if ((getContext() instanceof BaseActivity) && !((BaseActivity) getContext()).isForeground() && !isBackgroundPlayEnabled()) {
                return;
            }
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_LOADING);
            }
            // The reload runs later on the handler through RefreshRunnable, so a stop before then
            // cancels it.
            handler.post(new RefreshRunnable(this, getRoomInfo));
        }
    }

    /**
     * A saved URL is replayed directly; with none, getRoomInfo true broadcasts
     * BROAD_ROOM_INFO_REFRESH and false does nothing.
     */
    final void reloadStream(boolean getRoomInfo) {
        if (playUrl != null) {
            playStartTime = System.currentTimeMillis();
            Logger.info(TAG, playUrl, new Object[0]);
            setVideoSource(encryptUrl, playUrl);
        } else if (getRoomInfo) {
            BroadcastHelper.sendAction("BROAD_ROOM_INFO_REFRESH");
        }
    }

    @Override
    public void onPrepared() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5796, new Class[0], Void.TYPE).isSupported) {
            Logger.info(TAG, "onPrepared", new Object[0]);
            // Recorded for the connect time that onRenderStarting reports.
            preparedTime = System.currentTimeMillis();
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_PLAYING);
            }
            BroadcastHelper.sendAction("BROAD_VIDEO_PLAYER_PREPARED");
        }
    }

    @Override
    public void onRenderStarting() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5797, new Class[0], Void.TYPE).isSupported) {
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_PLAYING);
            }
            // Non-release builds toast the data source on each render start.
            if (!BaseApplication.isRelease()) {
                String dataSource = video_view.getDataSource();
                if (dataSource != null) {
                    ToastUtils.showToast(dataSource, 1);
                }
            }
            // isFirstRender is true only until this view's first render, so later loads get their
            // notice from renderTimeoutTask or the close paths.
            if (isFirstRender && !renderNotified && firstRenderingListener != null) {
                renderNotified = true;
                firstRenderingListener.onFirstRendering();
            }
            isFirstRender = false;
            // A rendered frame restores the retry budget and re-allows play.
            retryCount = 0;
            playAllowed = true;
            try {
                cdnIp = video_view.getCdnIp();
                // Example: playStartTime 10000, preparedTime 10400 and render at 10900 give a
                // connect time of 400 ms and a first frame of 900 ms.
                if (playStartTime != 0) {
                    firstFrameDuration = System.currentTimeMillis() - playStartTime;
                }
                Logger.info(TAG, "First Time = " + firstFrameDuration, new Object[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            long currentTime = System.currentTimeMillis();
            if (playStartTime != 0) {
                // With no onPrepared seen yet, the connect time becomes render time minus start
                // time.
                if (preparedTime == 0) {
                    preparedTime = currentTime;
                }
                CdnLogReporter.getInstance().reportConnect(cdnIp, video_view.getStreamState(), preparedTime - playStartTime);
            }
            if (playStartTime != 0) {
                CdnLogReporter.getInstance().reportFirstFrame(cdnIp, "" + firstFrameDuration);
            }
            // Clearing playStartTime keeps later render callbacks of the same load from reporting
            // the timings again.
            playStartTime = 0;
            renderStartTime = System.currentTimeMillis();
            // Restarting the stats timer begins a fresh window counted from this render.
            startStatsTimer();
            EventBus.getDefault().post(new FirstFrameEvent());
        }
    }

    @Override
    public void onBufferingStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5798, new Class[0], Void.TYPE).isSupported) {
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_LOADING);
            }
            // Locked because the stats task reads and resets these counters on its own thread.
            synchronized (this) {
                isBuffering = true;
                bufferCount++;
                bufferStartTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onBufferingEnd() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5799, new Class[0], Void.TYPE).isSupported) {
            if (stateChangeListener != null) {
                stateChangeListener.onStateChanged(STATE_PLAYING);
            }
            synchronized (this) {
                // Example: a start at 5000 and an end at 6500 add 1500 ms; an end with no recorded
                // start adds nothing.
                if (bufferStartTime != 0) {
                    totalBufferingTime += (System.currentTimeMillis() - bufferStartTime);
                }
                bufferStartTime = 0;
            }
            // Also clears every pending handler task, including a render timeout or a queued
            // retry.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCompletion() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5800, new Class[0], Void.TYPE).isSupported) {
            Logger.warn(TAG, "onCompletion", new Object[0]);
            if (playAllowed) {
                // With MAX_RETRY_COUNT 2, the first and second completions retry after 2000 ms
                // (retryCount 1, then 2); the third only resets the count to 0, so a fourth would
                // retry again.
                if (retryCount < MAX_RETRY_COUNT) {
                    Logger.warn(TAG, "VideoPlay: onCompletion: retry", new Object[0]);
                    retryCount++;
                    handler.postDelayed(new RetryCompletionRunnable(this), 2000);
                } else {
                    Logger.warn(TAG, "VideoPlay: onCompletion: getRoomInfo", new Object[0]);
                    retryCount = 0;
                }
            } else {
                Logger.warn(TAG, "VideoPlay: onCompletion: anchor closed", new Object[0]);
                retryCount = 0;
                stop();
                // Closing also sends the first-rendering notice if it is still pending, even
                // though no frame arrived.
                if (firstRenderingListener != null && !renderNotified) {
                    renderNotified = true;
                    firstRenderingListener.onFirstRendering();
                }
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChanged(STATE_CLOSED);
                }
            }
        }
    }

    final void retryAfterCompletion() {
        // Runs from RetryCompletionRunnable; refresh(false) reloads the saved URL but never
        // requests room info.
        refresh(false);
    }

    @Override
    public void onError(int what, int extra) {
        if (!PatchProxy.proxy(new Object[]{new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 5801, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            Logger.error(TAG, "onError----" + what + ",extra = " + extra, new Object[0]);
            // Each error is reported with the current cdnIp before the retry decision.
            CdnLogReporter.getInstance().reportError(what, extra, cdnIp);
            if (playAllowed) {
                if (retryCount < MAX_RETRY_COUNT) {
                    Logger.warn(TAG, "VideoPlay: onError: retry", new Object[0]);
                    retryCount++;
                    handler.postDelayed(new RetryErrorRunnable(this), 2000);
                } else {
                    // Once retries are used up, only error code 6 reaches OnVideoErrorListener.
                    if (6 == what && videoErrorListener != null) {
                        videoErrorListener.onVideoError();
                    }
                    Logger.warn(TAG, "VideoPlay: onError: getRoomInfo", new Object[0]);
                    retryCount = 0;
                }
            } else {
                Logger.warn(TAG, "VideoPlay: onError: anchor closed", new Object[0]);
                retryCount = 0;
                stop();
                if (firstRenderingListener != null && !renderNotified) {
                    renderNotified = true;
                    firstRenderingListener.onFirstRendering();
                }
                if (stateChangeListener != null) {
                    stateChangeListener.onStateChanged(STATE_CLOSED);
                }
            }
        }
    }

    final void retryAfterError() {
        refresh(false);
    }

    @Override
    public void onDetachedFromWindow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5802, new Class[0], Void.TYPE).isSupported) {
            super.onDetachedFromWindow();
            stopStatsTimer();
            // handler is null when the view was built in edit mode.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * True until this view's first render callback; nothing here sets it back.
     */
    private boolean isFirstRender = true;

    private void setVideoSource(String urlEncrypted, String urlPlayback) {
        if (!PatchProxy.proxy(new Object[]{urlEncrypted, urlPlayback}, this, changeQuickRedirect, false, 5804, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // Each source change restarts the first-frame clock.
            playStartTime = System.currentTimeMillis();
            // Both URLs must be non-empty to use the encrypted source; otherwise the plain URL
            // goes to setVideoPath.
            if (!TextUtils.isEmpty(urlPlayback) && !TextUtils.isEmpty(urlEncrypted)) {
                video_view.setVideoSource(urlEncrypted, urlPlayback);
            } else {
                video_view.setVideoPath(urlPlayback);
            }
            Logger.debug(TAG, "encryptUrl:" + urlEncrypted + "\npath:" + urlPlayback);
            // Callers pass a non-null playback URL, which contains needs; off Wi-Fi, a URL with
            // this fixed prefix shows a notice toast.
            if (!NetworkUtils.isWifi(getContext()) && urlPlayback.contains("http://flv.video-cdn.example/live/3766_")) {
                ToastUtils.showToast("您正在使用腾讯王卡免流服务");
            }
        }
    }

    private void startStatsTimer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5805, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                isBuffering = false;
                bufferCount = 0;
                totalBufferingTime = 0;
            }
            try {
                // Stopping first shuts down any previous scheduler, so repeated calls do not leave
                // two stats tasks running.
                stopStatsTimer();
                statsScheduler = new ScheduledThreadPoolManager(1);
                // Any exception here is printed and swallowed, so playback goes on without stats.
                statsScheduler.schedule(createStatsTask(), 60, 60, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void stopStatsTimer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5806, new Class[0], Void.TYPE).isSupported) {
            synchronized (this) {
                isBuffering = false;
                bufferCount = 0;
                totalBufferingTime = 0;
            }
            // Cancels the task before shutting its scheduler down and drops both references, so
            // the next startStatsTimer builds new ones.
            if (statsTask != null) {
                statsTask.cancel();
                statsTask = null;
            }
            if (statsScheduler != null) {
                statsScheduler.shutdown();
                statsScheduler = null;
            }
        }
    }

    private TimerTask createStatsTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5807, new Class[0], TimerTask.class);
        if (result.isSupported) {
            return (TimerTask) result.result;
        }
        // Cancels any previous task so statsTask holds only the newest, which stopStatsTimer can
        // cancel.
        if (statsTask != null) {
            statsTask.cancel();
            statsTask = null;
        }
        statsTask = new TimerTask() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5816, new Class[0], Void.TYPE).isSupported) {
                    // Holds the view's lock so the buffering callbacks cannot change the counters
                    // between reading and clearing them.
                    synchronized (QMVideoView.this) {
                    // Reports only while playing; integer division turns 150000 ms since render
                    // into 2 minutes and 3500 ms of buffering into 3 seconds, and the window is
                    // cleared either way.
                    if (video_view.isPlaying()) {
                        long timePlay = System.currentTimeMillis();
                        CdnLogReporter
                                .getInstance().reportMonitor(cdnIp, (isBuffering ? "1" : "0"), (""
                                        + (renderStartTime != 0 ? ((timePlay - renderStartTime) / 60 / 1000) : 0)), String.valueOf(totalBufferingTime / 1000), bufferCount);
                    }
                    isBuffering = false;
                    bufferCount = 0;
                    totalBufferingTime = 0;
                    }
                }
            }
        };
        return statsTask;
    }

    public void setARCheck(boolean isChecked) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5808, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            video_view.setARCheck(isChecked);
        }
    }

    public void setMuted(boolean isChecked) {
        // video_view is null in edit mode, hence the check.
        if (!PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5809, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && video_view != null) {
            video_view.setMuted(isChecked);
        }
    }

    public void setHardwareDecode(boolean isChecked) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5810, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported && video_view != null) {
            video_view.setHardwareDecode(isChecked);
        }
    }

    public void hideBufferingIndicator() {
        // Does nothing until setBufferingIndicator has supplied a view.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5811, new Class[0], Void.TYPE).isSupported && bufferingIndicator != null) {
            bufferingIndicator.setVisibility(GONE);
        }
    }
}
