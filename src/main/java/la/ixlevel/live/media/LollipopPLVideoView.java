/*
 * A live-stream player view built on the ijk VideoView that restarts itself after completion or
 * error and reports CDN quality metrics. setLiveInfo maps the stream host to a short CDN code.
 * setVideoURI or restartPlayback stamps startTime, and the first rendered frame turns that into
 * connect and first-frame reports. It then starts a 60-second monitor that reports the buffering
 * stalls collected in onInfo. The monitor task runs on a timer thread, so the stall fields are
 * read and reset under the view's lock. Host and activity pause/resume calls are de-duplicated
 * with two atomic flags, and the activity flag blocks host resumes.
 */
package la.ixlevel.live.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import com.dalnolia.live.tv.component.CdnMonitorTimer;
import com.dalnolia.live.tv.stats.PageTracker;

import la.ixlevel.live.cache.CacheManager;
import la.ixlevel.live.models.Live;
import la.ixlevel.live.ui.activities.LiveActivity;
import com.cydezo.lib.util.log.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 直播播放view
 */
public class LollipopPLVideoView extends VideoView implements IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener {

    // 监控间隔60秒
    private static final int MONITOR_PERIOD = 60 * 1000;
    private static final String LOG_TAG = LollipopPLVideoView.class.getSimpleName();

    /**
     * Kept so that completion and error can show it again; stopPlayback clears it.
     */
    private View m_bufferingIndicator;

    /**
     * Created on the first getExecutor call and reused after that.
     */
    private static Executor singleExecutor = null;

    /**
     * Read by reportErrorCode, where status 2 is reported as isLive 1.
     */
    private Live live;

    /**
     * cdn监控用参数{
     */
    private CdnMonitorTimer monitorTimer;

    // 视频是否卡顿
    private boolean uiBlocked = false;

    // UI间歇性卡顿次数
    private int uiBlockedTimes = 0;

    // UI卡顿时间(毫秒)
    private long uiBlockedTime = 0;

    /**
     * Start of the open buffering stall; 0 means none is open, so a BUFFERING_END without a START
     * adds nothing.
     */
    private long blockStartTime = 0;

    /**
     * Set when a URI is loaded and cleared to 0 after the first frame is reported, so the connect
     * and first-frame events go out at most once per load.
     */
    private long startTime = 0;
    /**
     * If this is still 0 when the first frame renders, the render time is used in its place.
     */
    private long preparedTime = 0;
    /**
     * Milliseconds from the load to the first rendered frame.
     */
    private long firstTime = 0;
    /**
     * Render start; the monitor reports the whole minutes played since this time.
     */
    private long playStartTime = 0;
    private String videoQuality = "高清";

    private String cdnName;
    private String cdnIp;

    private String statusCode = "-1";
    /**
     * }cdn监控用参数
     */

    public LollipopPLVideoView(Context context) {
        super(context);
        init();
    }

    public LollipopPLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LollipopPLVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopPLVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * One single-thread executor is shared by every instance.
     */
    public static Executor getExecutor() {
        if (singleExecutor == null) {
            synchronized (LollipopPLVideoView.class) {
                if (singleExecutor == null) {
                    singleExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return singleExecutor;
    }

    private void init() {
        // 背景
        setBackgroundColor(Color.BLACK);

        CacheManager.getInstance(); // settings come from RoomAppConfig; nothing to load here

        //videoview
        setOnCompletionListener(this);
        setOnErrorListener(this);
        setOnInfoListener(this);
        setOnPreparedListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public void setBufferingIndicator(View view) {
        super.setMediaBufferingIndicator(view);
        m_bufferingIndicator = view;
        // Each time an indicator is set, the video surface is also placed on top of the window's Z
        // order.
        setZOrderOnTop(true);
    }

    public void setLiveInfo(Live live) {
        this.live = live;
        // live must be non-null, and the host of its stream URL selects the CDN code.
        this.cdnName = resolveCdnName(live.stream);
    }

    private String resolveCdnName(String url) {
        String name = "";
        Uri uri = Uri.parse(url);
        // A URL with no host, or with an unlisted host, gives an empty CDN name; for example, a
        // stream on flv3.live-cdn.example gives "tx".
        switch (uri.getHost() == null ? "" : uri.getHost()) {
            case "flv.live-cdn.example":
                name = "ws";
                break;
            case "flv2.live-cdn.example":
                name = "bd";
                break;
            case "flv3.live-cdn.example":
                name = "tx";
                break;
            case "liveal.live-cdn.example":
                name = "al";
                break;
            case "flv5.live-cdn.example":
                name = "qn";
                break;
            case "flv13.live-cdn.example":
                name = "yf";
                break;
            case "flv15.live-cdn.example":
                name = "js";
                break;
            case "playcdn.live-cdn.example":
                name = "qm";
            default:
                break;
        }
        return name;
    }

    @Override
    public void setVideoURI(Uri uri) {
        // Stops the previous monitor first, so its timer and counters do not carry over into the
        // new stream.
        stopMonitor();

        startTime = System.currentTimeMillis();
        Logger.info(LOG_TAG, "setVideoURI");

        super.setVideoURI(uri);
        // Remembered for restartPlayback and the pause/resume handlers, which do nothing while it
        // is null.
        this.videoUri = uri;
    }


    public void restartPlayback() {
        // Reloads and starts the last URI and resets startTime, so a fresh connect/first-frame
        // report follows; does nothing after stopPlayback.
        if (videoUri != null) {
            stopMonitor();
            startTime = System.currentTimeMillis();
            Logger.info(LOG_TAG, "setVideoURI");

            super.setVideoURI(videoUri);
            super.start();
        }
    }

    public void scheduleRestart() {
        // The reload runs 200 ms later through the view's own posting, not inside the player
        // callback.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPlayback();
            }
        }, 200);
    }

    @Override
    public void stopPlayback() {

        // The monitor and the superclass c() both stop synchronously; the fields below are
        // cleared at once, so restartPlayback and host resume do nothing after this call.
        stopMonitor();

        LollipopPLVideoView.super.stopPlayback();
        m_bufferingIndicator = null;
        videoUri = null;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mPlayer, int arg1, int arg2, int arg3, int arg4) {
    }

    @Override
    public void onCompletion(IMediaPlayer arg0) {

        // Shows the indicator while the reload scheduled below is pending; a stream ending is
        // handled the same way as an error.
        if (m_bufferingIndicator != null) {
            m_bufferingIndicator.setVisibility(View.VISIBLE);
        }

        scheduleRestart();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int code, int arg2) {

        if (m_bufferingIndicator != null) {
            m_bufferingIndicator.setVisibility(View.VISIBLE);
        }

        scheduleRestart();
        // Returning true tells the player that the error was handled here.
        return true;
    }

    @Override
    public void onPrepared(IMediaPlayer mPlayer) {
        Logger.info(LOG_TAG, "onPrepared");
        preparedTime = System.currentTimeMillis();
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int arg2) {

        // 视频解析成功，获取CDN IP和第一帧耗时
        if (IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            // A failure while reading the IP or computing firstTime is only printed; the reports
            // below still run.
            try {
                cdnIp = getmCdnIp();
                Logger.info(LOG_TAG, "CDN IP = " + cdnIp);
                // startTime is 0 after an earlier render start for the same load, and in that case
                // firstTime keeps its previous value.
                if (startTime != 0) {
                    firstTime = System.currentTimeMillis() - startTime;
                }

                Logger.info(LOG_TAG, "First Time = " + firstTime);

            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            long currentTime = System.currentTimeMillis();


            // Reports only while the context is a LiveActivity that is not paused and this is the
            // first render since a load; for example, start 1000 and prepared 1400 give a connect
            // time of 400 ms.
            if (startTime != 0 && getContext() instanceof LiveActivity && !((LiveActivity) getContext()).isPaused()) {
                if(preparedTime == 0){
                    preparedTime = currentTime;
                }
                Logger.info(LOG_TAG, "connect: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", " + "Video Quality = " + videoQuality + ", time = " + (preparedTime - startTime) + "ms");
                PageTracker.trackCdn("cdn", "connect", cdnName, cdnIp, videoQuality, 0, (preparedTime - startTime), 0, statusCode);
            }

            // The same gate again; for example, a start of 1000 and a render at 1900 give
            // firstTime 900 ms.
            if (startTime != 0 && getContext() instanceof LiveActivity && !((LiveActivity) getContext()).isPaused()) {
                Logger.info(LOG_TAG, "first: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", " + "Video Quality = " + videoQuality + ", time = " + firstTime + "ms");
                PageTracker.trackCdn("cdn", "first", cdnName, cdnIp, videoQuality, 0, firstTime, 0, statusCode);
            }

            // Clearing startTime makes later render-start events skip both reports until the next
            // load.
            startTime = 0;

            playStartTime = System.currentTimeMillis();

            // Monitoring begins only once video actually renders, and starting it resets the stall
            // counters.
            startMonitor();
        }

        // 监控UI卡顿
        if (IMediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            // Locked because the monitor's timer task reads and resets these counters on another
            // thread.
            synchronized (this) {
                uiBlocked = true;
                uiBlockedTimes++;
            }

            blockStartTime = System.currentTimeMillis();
        }

        if (IMediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
            // For example, BUFFERING_START at 5000 and END at 7500 add 2500 ms to uiBlockedTime.
            if (blockStartTime != 0) {
                synchronized (this) {
                    uiBlockedTime += (System.currentTimeMillis() - blockStartTime);
                }
            }
            blockStartTime = 0;
        }

        return false;
    }

    /**
     * Resets the counters, replaces any running timer, and schedules the task to run first after
     * one period and then every MONITOR_PERIOD.
     */
    private void startMonitor() {
        uiBlocked = false;
        uiBlockedTimes = 0;
        uiBlockedTime = 0;
        try {
            stopMonitor();
            monitorTimer = new CdnMonitorTimer();
            monitorTimer.schedule(createMonitorTask(), MONITOR_PERIOD, MONITOR_PERIOD);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    private void stopMonitor() {
        uiBlocked = false;
        uiBlockedTimes = 0;
        uiBlockedTime = 0;
        // Only a scheduled timer is cancelled and dropped; the counters are cleared either way.
        if (monitorTimer != null && monitorTimer.isScheduled()) {
            monitorTimer.cancel();
            monitorTimer = null;
        }
    }

    private TimerTask createMonitorTask() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.info(LOG_TAG, "isVisible = " + (getContext() instanceof LiveActivity && !((LiveActivity) getContext()).isPaused()));
                // Reports only while the LiveActivity is not paused, but the counters are reset
                // every period regardless, so each report covers only its own period.
                if (getContext() instanceof LiveActivity && !((LiveActivity) getContext()).isPaused()) {

                    long currentTime = System.currentTimeMillis();
                    long playTime = 0;
                    if (playStartTime != 0) {
                        // Whole minutes since the first render; for example, 150000 ms gives 2.
                        playTime = (currentTime - playStartTime) / 60 / 1000;
                    }

                    synchronized (LollipopPLVideoView.this) {
                        Logger.info(LOG_TAG, "monitor: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", " + "Video Quality = " + videoQuality + ", UI blocked = " + uiBlocked + ", play time = " + playTime + ", UI blocked times = " + uiBlockedTimes + ", UI blocked time = " + uiBlockedTime / 1000);
                        // uiBlockedTime is sent in whole seconds, and the stall flag is sent as 1
                        // or 0.
                        PageTracker.trackCdnMonitor("cdn", "monitor", cdnName, cdnIp, videoQuality, uiBlocked ? 1 : 0, true, playTime, true, uiBlockedTime / 1000, true, statusCode);
                    }
                }

                synchronized (LollipopPLVideoView.this) {
                    uiBlocked = false;
                    uiBlockedTimes = 0;
                    uiBlockedTime = 0;
                }
            }
        };
    }

    private void reportErrorCode(int code) {

        // Also reports when the context is not a LiveActivity; only a paused LiveActivity
        // suppresses it.
        if (!(getContext() instanceof LiveActivity) || !((LiveActivity) getContext()).isPaused()) {
            if (live != null) {
                int isLive = live.status == 2 ? 1 : 0;
                Logger.info(LOG_TAG, "error: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", " + "Video Quality = " + videoQuality + ",play state = " + isLive + ",error code = " + code);
                PageTracker.trackCdn("cdn", "error", cdnName, cdnIp, videoQuality, isLive, code, 0, statusCode);
            }
        }
    }

    /**
     * Host-level pause flag; getAndSet makes repeated pause calls, or resume calls, return at
     * once.
     */
    AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * While this flag is set, host resumes are ignored, so only onActivityResume can restart
     * playback after an activity pause.
     */
    AtomicBoolean activityPaused = new AtomicBoolean(false);
    private Uri videoUri;

    public void onHostPause() {

        // A second pause before any resume returns here, and the flag is set even when no URI is
        // loaded.
        if (paused.getAndSet(true)) {
            return;
        }

        if (videoUri != null) {
            reportThrowable(new Throwable("onPause"));
            pause();
        }
    }

    public void onHostResume() {
        if (activityPaused.get()) {
            return;
        }

        // Resumes only if a matching pause set the flag; a resume without a pause does nothing.
        if (!paused.getAndSet(false)) {
            return;
        }

        if (videoUri != null) {
            reportThrowable(new Throwable("onResume"));
            start();
        }
    }

    public void onActivityPause() {
        if (activityPaused.getAndSet(true)) {
            return;
        }
        // With no URI, activityPaused is still set but onHostPause is not called, so paused stays
        // false.
        if (videoUri != null) {
            reportThrowable(new Throwable("onActivityPause"));
            onHostPause();
        }
    }

    public void onActivityResume() {
        if (!activityPaused.getAndSet(false)) {
            return;
        }
        // activityPaused was already cleared above, so the host resume below is not blocked by it.
        reportThrowable(new Throwable("onActivityResume"));
        onHostResume();
    }

    private void reportThrowable(Throwable throwable) {
    }
}
