/*
 * Wraps a texture-based live-stream player in a FrameLayout, sets its buffering and decoder
 * options, and turns player callbacks and app broadcasts into retry, playing and closed
 * notifications for one PlayStateListener. Playback begins when setRoomInfo has stored a room that
 * is not forbidden and setPlayUrl passes a URL to setVideoPath. Errors and stream completion retry
 * through a BROAD_LIVE_REFRESH broadcast, which this view also receives. After MAX_RETRY_COUNT
 * retries they ask for fresh room info instead, and a rendered frame resets the count. Connect,
 * first-frame, error and per-minute stall statistics go to StatsReporter and CdnEventTracker,
 * mostly only while the hosting activity is visible. registerReceiver must run for the broadcast
 * paths to work, and release undoes it and cancels pending work.
 */
package com.obrora.qmvideo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.component.PlayCheckTimer;
import com.dalnolia.live.tv.stats.CdnEventTracker;
import com.dalnolia.live.tv.stats.StatsReporter;
import com.dalnolia.live.tv.model.LiveQualityModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.util.NetworkUtil;
import com.util.PreferenceUtil;

import java.util.TimerTask;

import com.cydezo.lib.util.log.Logger;

/**
 * Implements the player's listener interfaces itself so that init can register this one object for
 * every callback; the callbacks and onReceive share the timing and stall fields below.
 */
public class QMPlVideoView extends FrameLayout implements PLMediaPlayer.OnPreparedListener, PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener, BroadcastListener, PLMediaPlayer.OnCompletionListener, PLMediaPlayer.OnBufferingUpdateListener {

    private static final String       TAG                     = "QMPlVideoView";
    private PLVideoTextureView videoView = null;
    /**
     * Wait before broadcasting a room-info refresh, used once retries are exhausted and when
     * setPlayUrl gets a null URL.
     */
    private static final long         LIVE_REFRESH_DELAY_MS   = 3000l;
    /**
     * Delay between the retry notice in bufferingCheckRunnable and the follow-up autoPlayIfReady
     * attempt.
     */
    private static final long         BUFFERING_CHECK_DELAY_MS     = 4000l;
    private static final int          MONITOR_PERIOD_MS = 60 * 1000; // 60s
    /**
     * Buffer presets chosen by setQualityLevel: level 0 gives 5000/10000 ms, level 2 gives
     * 20000/40000 ms, and any other level gives 10000/20000 ms.
     */
    private static final int          CACHE_BUFFER_LOW_MS   = 5 * 1000;
    private static final int          CACHE_BUFFER_DEFAULT_MS   = 10 * 1000;
    private static final int          MAX_CACHE_BUFFER_DEFAULT_MS   = 20 * 1000;
    /**
     * One options object is kept and changed in place by setQualityLevel and setHardwareCodec,
     * then applied to the player again, so each change keeps the earlier settings.
     */
    private AVOptions avOptions = null;
    /* play state listeners */
    public static final int            STATE_RETRY    = 1;
    public static final int            STATE_PLAYING = 2;
    public static final int            STATE_CLOSED = 3;
    /* brocast receiver */
    ListBroadCastReceiver broadcastReceiver;
    /**
     * Null until setRoomInfo is given a non-null model; setPlayUrl, isPlayable and reportError all
     * read it.
     */
    RoomInfoModel roomInfo;
    /* play url */
    String                      playUrl;
    /* play state listener */
    PlayStateListener   playStateListener;

    /* handler for delay action*/
    Handler handler;
    /**
     * Counts retries since the last rendered frame; with MAX_RETRY_COUNT 2 the first two failures
     * retry the stream and every later one only requests room info, until onInfo resets it to 0.
     */
    private int retryCount = 0;
    private static final int          MAX_RETRY_COUNT         = 2;
    /* timer task */
    private PlayCheckTimer monitorTimer;
    /**
     * Stall counters for the current monitor period; onInfo sets them, and startMonitor,
     * stopMonitor and each timer run reset them.
     */
    private boolean uiBlocked = false;
    private int uiBlockedCount = 0;
    private long uiBlockedTime = 0;
    private long blockStartTime = 0;
    /**
     * Set just before each setVideoPath; a non-zero value means a connect is being timed, and
     * onInfo clears it so connect and first-frame figures are sent once per connect.
     */
    private long connectStartTime = 0;
    /**
     * Set in onPrepared and used as the end of the connect interval.
     */
    private long connectedTime = 0;
    /**
     * Taken from the extra value of the rendering-start info and reported as milliseconds.
     */
    private long firstFrameTime = 0;
    /**
     * Start of continuous playback, used by the monitor to report whole minutes played.
     */
    private long playStartTime = 0;
    /* player info */
    private String cdnName;
    private String cdnIp;
    private String videoQuality;
    /**
     * One-based line number as text; it stays "1" until a line-change broadcast arrives.
     */
    private String lineIndex = "1";
    /**
     * When true, onError and onCompletion stop the player and report STATE_CLOSED instead of
     * retrying; a rendered frame clears it again.
     */
    private boolean anchorClosed = false;

    public interface PlayStateListener {
        void onPlayStateChanged(int playState);
    }

    /**
     * 3 types of constructor
     */
    public QMPlVideoView(Context context) {
        // Each constructor calls init once, after the FrameLayout is set up.
        super(context);
        init(context);
    }

    public QMPlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QMPlVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Starts only when the room is live and not forbidden; playbackRetryRunnable calls this after
     * a long stall.
     */
    final void autoPlayIfReady() {
        if (isPlayable()) {
            startPlaybackIfReady();
        }
    }

    /**
     * init
     * handler
     * video view part
     *
     * @param context
     */
    public void init(Context context) {
        // In the layout editor nothing is built, so videoView, handler and avOptions stay null.
        if (isInEditMode()) {
            return;
        }

        // Private handler for the buffering check and its follow-up retry, so onInfo can cancel
        // just those without touching runnables posted on the view itself.
        handler = new Handler();
        //add video view
        View videoView = View.inflate(context, R.layout.layout_vedio, null);
        this.videoView = (PLVideoTextureView) videoView.findViewById(R.id.vv_face_video);

        // Reads the decoder setting as a string from the "config" preferences, default "1"; any
        // non-zero number is normalised to 1, so "0" means software decoding and "5" means
        // hardware.
        int codec = Integer.parseInt(PreferenceUtil.getInstance(FrameApplication.getApp(),
                "config").getString("IS_HARDWARE", "1"));
        if (codec != 0) {
            codec = 1;
        }

        this.videoView.setDebugLoggingEnabled(false);
        avOptions = new AVOptions();
        // setPlayUrl and the reload paths only call setVideoPath and never start, relying on
        // start-on-prepared being set here.
        avOptions.setInteger("timeout", 10 * 1000);
        avOptions.setInteger("get-av-frame-timeout", 10 * 1000);
        avOptions.setInteger("live-streaming", 1);
        avOptions.setInteger("delay-optimization", 1);
        avOptions.setInteger("cache-buffer-duration", CACHE_BUFFER_DEFAULT_MS);
        avOptions.setInteger("max-cache-buffer-duration", MAX_CACHE_BUFFER_DEFAULT_MS);
        avOptions.setInteger("probesize", 512 * 1024);
        avOptions.setInteger("start-on-prepared", 1);

        // setHardwareCodec applies the options itself, and the call on the next line applies the
        // same object again together with everything set above.
        setHardwareCodec(1 == codec);
        this.videoView.setAVOptions(avOptions);
        this.videoView.setDisplayAspectRatio(PLVideoTextureView.ASPECT_RATIO_FIT_PARENT);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnErrorListener(this);
        this.videoView.setOnInfoListener(this);
        this.videoView.setOnBufferingUpdateListener(this);
        this.videoView.setOnCompletionListener(this);
        // Adds the inflated root, not the inner player, so the layout's own wrapping stays in
        // place.
        this.addView(videoView);
    }

    /**
     * callback
     * OnPreparedListener
     * OnErrorListener
     * OnInfoListener
     */

    @Override
    public void onBufferingUpdate(PLMediaPlayer plMediaPlayer, int i) {
        // Buffering progress is only logged; stall handling relies on the info codes in onInfo.
        Logger.debug(TAG, "onBufferingUpdate----" + i);
    }

    @Override
    public void onCompletion(PLMediaPlayer plMediaPlayer) {
        Logger.debug(TAG, "onCompletion");

        // Same decision as onError: with retryCount 0 it reports STATE_RETRY, becomes 1 and
        // broadcasts a refresh after 1 s; at 2 it does not count further and asks for room info
        // after 3 s.
        if (!anchorClosed) {
            // 主播正在直播(retry 2 times)
            if (retryCount < MAX_RETRY_COUNT) {
                Logger.info(TAG, "VideoPlay: onCompletion: retry");
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(STATE_RETRY);
                }
                retryCount++;
                // Removing before posting collapses several callbacks inside the same second into
                // a single pending refresh.
                removeCallbacks(liveRefreshRunnable);
                // The refresh broadcast comes back to onReceive, which stops the player and
                // reloads the URL 2 s later, so one retry takes about 3 s.
                postDelayed(liveRefreshRunnable, 1000);

            } else {
                Logger.info(TAG, "VideoPlay: onCompletion: getRoomInfo");
                // retry 2 times + get room info again
                removeCallbacks(roomInfoRefreshRunnable);
                postDelayed(roomInfoRefreshRunnable, LIVE_REFRESH_DELAY_MS);
            }
        } else {
            Logger.info(TAG, "VideoPlay: onCompletion: anchor closed");
            // anchor closed
            stopPlayer();
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(STATE_CLOSED);
            }
        }
    }

    @Override
    public boolean onError(PLMediaPlayer mp, int what) {
        Logger.debug(TAG, "onError----"+what);

        // Reported before the retry decision, so every failure is counted, including those that
        // are retried.
        reportError(what);

        if (!anchorClosed) {
            // 主播还在直播 (retry 2 times)
            if (retryCount < MAX_RETRY_COUNT) {
                Logger.info(TAG, "VideoPlay: onError: retry");
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(STATE_RETRY);
                }
                retryCount++;
                removeCallbacks(liveRefreshRunnable);
                postDelayed(liveRefreshRunnable, 1000);
            } else {
                Logger.info(TAG, "VideoPlay: onError: getRoomInfo");
                // retry 2 times + get room info again
                removeCallbacks(roomInfoRefreshRunnable);
                postDelayed(roomInfoRefreshRunnable, LIVE_REFRESH_DELAY_MS);
            }
        } else {
            Logger.info(TAG, "VideoPlay: onError: anchor closed");
            // anchor closed
            stopPlayer();
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(STATE_CLOSED);
            }
        }
        return false;
    }

    @Override
    public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
        Logger.debug(TAG, "onInfo----"+what+"----"+extra);

        // Rendering start ends the retry sequence: the counter and the closed flag are cleared so
        // the next failure starts again from the first retry.
        if (what == 3) {
            // video rendering started
            retryCount = 0;
            anchorClosed = false;
            try {
                // Any exception while reading metadata is printed and skipped, leaving cdnIp and
                // firstFrameTime at their previous values.
                cdnIp = mp.getMetadata().get("cdn_ip");
                Logger.debug(TAG, "CDN IP = " + cdnIp);
                firstFrameTime = extra;
                Logger.debug(TAG, "First Time = " + firstFrameTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

            long now = System.currentTimeMillis();
            // Connect time falls back to the moment of the first frame when onPrepared has not set
            // it; for example a start at 1000 ms and onPrepared at 1800 ms report 800 ms.
            if (connectStartTime != 0 && getContext() instanceof BaseCommActivity
                    && ((BaseCommActivity) getContext()).isVisible()) {
                if (connectedTime == 0) connectedTime = now;
                Logger.debug(TAG,"connect: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ", time = " + (connectedTime - connectStartTime) + "ms");
                StatsReporter.report("cdn", "connect", cdnName, cdnIp, videoQuality, 0, connectedTime - connectStartTime, 0, lineIndex);
                CdnEventTracker.trackConnect(cdnName, cdnIp, videoQuality, connectedTime - connectStartTime, lineIndex);
            }

            // Same condition as above; it sends the first-frame time taken from the info extra.
            if (connectStartTime != 0 && getContext() instanceof BaseCommActivity
                    && ((BaseCommActivity) getContext()).isVisible()) {
                Logger.debug(TAG,"first: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ", time = " + firstFrameTime + "ms");
                StatsReporter.report("cdn", "first", cdnName, cdnIp, videoQuality, 0, firstFrameTime, 0, lineIndex);
                CdnEventTracker.trackFirstFrame(cdnName, cdnIp, videoQuality, firstFrameTime, lineIndex);
            }
            // Clearing this stops later rendering-start infos from reporting again until the next
            // setVideoPath sets a new start.
            connectStartTime = 0;
            playStartTime = System.currentTimeMillis();
            // Restarts the stall monitor with zeroed counters now that frames are flowing.
            startMonitor();
        }

        if (what == 701) {
            // buffering started
            uiBlocked = true;
            // Counts stalls within the current monitor period; the timer resets it after each
            // report.
            uiBlockedCount++;
            blockStartTime = System.currentTimeMillis();

            if (!anchorClosed) {
                // Posted on the private handler so the buffering-end info can cancel it; no stall
                // broadcast or check is made once the anchor is closed.
                handler.postDelayed(bufferingCheckRunnable, 3000);
                BroadcastSender.send(new Intent("BROAD_ACTION_LIVE_LOADING"));
            }
        }

        if (what == 702) {
            // buffering ended
            if (blockStartTime != 0) {
                // Adds the stall length; a stall from 10000 ms to 12500 ms adds 2500 ms, which the
                // monitor later reports as 2 s.
                uiBlockedTime += System.currentTimeMillis() - blockStartTime;
            }
            blockStartTime = 0;

            // Cancels the pending buffering check and any retry it scheduled; runnables posted
            // through the view's postDelayed are not on this handler and stay pending.
            handler.removeCallbacksAndMessages(null);

            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(STATE_PLAYING);
            }
        }
        return false;
    }

    @Override
    public void onPrepared(PLMediaPlayer mp) {
        Logger.debug(TAG, "onPrepared");
        // Marks the end of the connect interval measured from connectStartTime.
        connectedTime = System.currentTimeMillis();
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(STATE_PLAYING);
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // The play request needs a URL, while the resume request further down starts the player
        // without that check.
        if (action.equals("BROAD_ACTION_DO_PLAY")) {
            if (hasPlayUrl()) {
                startMonitor();
                videoView.start();
            }
        } else if (action.equals("BROAD_LIVE_PAUSE")) {
            stopMonitor();
            videoView.pause();
        } else if (action.equals("BROAD_LIVE_RESUME")) {
            startMonitor();
            videoView.start();
        } else if (action.equals("BROAD_LIVE_REFRESH")) {
            // Stops the player, shows the retry state and reloads the current URL after 2 s
            // through reloadRunnable.
            stopPlayer();
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(QMPlVideoView.STATE_RETRY);
            }
            postDelayed(reloadRunnable, 2000);
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            // Screen on and off only stop or start the stall monitor; playback itself is left
            // alone.
            stopMonitor();
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            startMonitor();
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // A usable network while the page is visible triggers the same refresh path used for
            // retries.
            if (NetworkUtil.isNetworkAvailable(getContext())
                    && getContext() instanceof BaseCommActivity
                    && ((BaseCommActivity) getContext()).isVisible()) {
                Logger.info(TAG, "qm_video_BROAD_NETWORK_CHANGE");
                BroadcastSender.send(new Intent("BROAD_LIVE_REFRESH"));
            }
        } else if (action.equals("BROAD_LIVEPAGE_DESTORY")) {
            // nothing to do
        } else if ("BROAD_CHANGE_CHECK_VIDEO_QUALITY".equals(action)) {
            // Only the names used in later reports are updated; playback is not restarted here.
            LiveQualityModel cdnmodel = (LiveQualityModel) intent
                    .getSerializableExtra("cdnmodel");
            cdnName = cdnmodel.getCdnName();
            videoQuality = cdnmodel.getName();
            Logger.info(TAG, "CDN name = " + cdnName + ", Video quality = " + videoQuality);
        } else if ("BROAD_CHANGE_CHECK_VIDEO_LINE".equals(action)) {
            int cdnline = intent.getIntExtra("cdnline", 0);
            lineIndex = String.valueOf(cdnline + 1);
            Logger.info(TAG, "Line index = " + lineIndex);
        }

        /** hardware */
        if ("BROAD_SETTINT_OPEN_HARDWARE".equals(action)) {
            //开启硬解码
            setHardwareCodec(true);
            notifyPlayState(QMPlVideoView.STATE_RETRY);
            // Resetting the start time makes the restart with the new decoder setting count as a
            // new connect.
            connectStartTime = System.currentTimeMillis();
            videoView.setVideoPath(playUrl);
        }

        if ("BROAD_SETTINT_CLOSE_HARDWARE".equals(action)) {
            //关闭硬解码
            setHardwareCodec(false);
            notifyPlayState(QMPlVideoView.STATE_RETRY);
            // try to play
            connectStartTime = System.currentTimeMillis();
            videoView.setVideoPath(playUrl);
        }

    }

    /**
     * With a URL it reconnects and times the connect; without one it asks for room info so a new
     * URL can arrive through setPlayUrl.
     */
    final void reloadPlayUrl() {
        if (playUrl != null) {
            connectStartTime = System.currentTimeMillis();
            videoView.setVideoPath(playUrl);
            Logger.debug(TAG, playUrl);

        } else {
            BroadcastSender.send(new Intent("BROAD_ROOM_INFO_REFRESH"));
        }
    }

    /**
     * stopPlayback
     */
    public void stopPlayer() {
        // Stops the monitor and playback but keeps playUrl, so a later resume, reload or retry can
        // use it again.
        stopMonitor();
        videoView.stopPlayback();
    }

    public void release() {
        // Unregistering first means no broadcast can restart playback while teardown is in
        // progress.
        unregisterReceiver();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // These were posted through the view's postDelayed, so clearing the private handler above
        // does not remove them.
        removeCallbacks(liveRefreshRunnable);
        removeCallbacks(roomInfoRefreshRunnable);
        removeCallbacks(reloadRunnable);
        stopMonitor();
        Logger.info(TAG, "VideoPlay: finish: stopPlayback");
        videoView.stopPlayback();
    }


    public void onAnchorClosed() {
        // The flag is set before stopping so that error or completion callbacks arriving
        // afterwards report STATE_CLOSED instead of retrying.
        anchorClosed = true;
        stopPlayer();
    }

    /**
     * start playing
     */
    public void startPlaybackIfReady() {
        // Needs a non-empty URL and a lit screen; otherwise nothing happens.
        if (!TextUtils.isEmpty(playUrl) && isScreenOn2()) {
            startMonitor();
            videoView.start();
        }
    }

    /**
     * cache buffer durations for the quality level
     */
    private void setQualityLevel(int level) {
        // Both are null when init returned early in edit mode.
        if(avOptions == null || videoView == null) {
            return ;
        }
        if (2 == level) {
            avOptions.setInteger("cache-buffer-duration", 2 * CACHE_BUFFER_DEFAULT_MS);
            avOptions.setInteger("max-cache-buffer-duration", 2 * 2 * CACHE_BUFFER_DEFAULT_MS);
        } else {
            if (level == 0) {
                avOptions.setInteger("cache-buffer-duration", CACHE_BUFFER_LOW_MS);
                avOptions.setInteger("max-cache-buffer-duration", 2 * CACHE_BUFFER_LOW_MS);
            } else {
                avOptions.setInteger("cache-buffer-duration", CACHE_BUFFER_DEFAULT_MS);
                avOptions.setInteger("max-cache-buffer-duration", MAX_CACHE_BUFFER_DEFAULT_MS);
            }
        }
        videoView.setAVOptions(avOptions);
    }


    /**
     * start playing
     */
    public void setPlayUrl(Pair<Integer, String> playUrlInfo) {
        // The retry state is reported before the room check, so a forbidden room reports
        // STATE_RETRY and then STATE_CLOSED.
        playStateListener.onPlayStateChanged(STATE_RETRY);
        Logger.debug(TAG, "setPlayUrl == " + playUrlInfo.second);
        try {
            if (roomInfo != null && !roomInfo.forbid_status) {
                // The pair's first value is the quality level for the buffer presets and its
                // second is the URL.
                setQualityLevel(playUrlInfo.first);
                this.playUrl = playUrlInfo.second;
                if (this.playUrl != null) {
                    connectStartTime = System.currentTimeMillis();
                    Logger.info(TAG, "VideoPlay: setPlayUrl: start play");
                    videoView.setVideoPath(this.playUrl);
                } else {
                    Logger.info(TAG, "VideoPlay: setPlayUrl: playUrl == null");
                    // A null URL leads to a room-info refresh after 3 s instead of a play attempt.
                    postDelayed(() -> refreshRoomInfo(), LIVE_REFRESH_DELAY_MS);
                }
                return;
            } else {
                // room forbid
                Logger.info(TAG, "VideoPlay: setPlayUrl: room forbid: closed");
                stopMonitor();
                stopPlayer();
                if (playStateListener != null) {
                    playStateListener.onPlayStateChanged(STATE_CLOSED);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get room info again
    static void refreshRoomInfo() {
        // Static and stateless: it only broadcasts the room-info request and uses no field of this
        // view.
        BroadcastSender.send(new Intent("BROAD_ROOM_INFO_REFRESH"));
    }

    /**
     * play url if not empty
     */
    public boolean hasPlayUrl() {
        // False for both null and an empty URL.
        return !TextUtils.isEmpty(this.playUrl);
    }

    /**
     * listener
     */
    public void setOnChangeStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    /**
     * brocast receiver
     */
    public void registerReceiver() {
        // This view is the listener, so every action added below arrives in onReceive once
        // register is called at the end.
        broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);
        broadcastReceiver.addAction("BROAD_ACTION_DO_PLAY"); //开始播放
        broadcastReceiver.addAction("BROAD_LIVE_PAUSE"); //暂停主播
        broadcastReceiver.addAction("BROAD_LIVE_RESUME"); //继续
        broadcastReceiver.addAction("BROAD_LIVE_REFRESH");
        broadcastReceiver.addAction(Intent.ACTION_SCREEN_OFF);
        broadcastReceiver.addAction(Intent.ACTION_SCREEN_ON);
        broadcastReceiver.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcastReceiver.addAction("BROAD_LIVEPAGE_DESTORY");
        //play
        broadcastReceiver.addAction("BROAD_CHANGE_CHECK_VIDEO_QUALITY");
        broadcastReceiver.addAction("BROAD_CHANGE_CHECK_VIDEO_LINE");
        //hardware
        broadcastReceiver.addAction("BROAD_SETTINT_OPEN_HARDWARE");
        //soft ware
        broadcastReceiver.addAction("BROAD_SETTINT_CLOSE_HARDWARE");
        broadcastReceiver.register();
    }

    private boolean isPlayable() {
        // Playable means room info is present, play_status is true and forbid_status is false.
        return this.roomInfo != null && this.roomInfo.play_status && !this.roomInfo.forbid_status;
    }

    /**
     * @param roomInfoModel
     */
    public void setRoomInfo(RoomInfoModel roomInfoModel) {
        if (roomInfoModel != null) {
            try {
                this.roomInfo = roomInfoModel;

                // The forbidden model is still stored, so a later setPlayUrl takes its closed
                // path.
                if (roomInfoModel.forbid_status) {
                    stopPlayer();

                    if (playStateListener != null) {
                        playStateListener.onPlayStateChanged(STATE_CLOSED);
                    }
                }

                // Report names come from the first road line; the quality is the entry at its
                // main_road index, and an index out of range throws, is caught and leaves
                // videoQuality unchanged.
                if (roomInfoModel.roadlist != null && !roomInfoModel.roadlist.isEmpty()) {
                    VideoRoadLineModel videoRoadLine = roomInfoModel.roadlist.get(0);
                    if (videoRoadLine != null) {
                        cdnName = videoRoadLine.name;
                        if (videoRoadLine.qulityList != null && videoRoadLine.qulityList.get(videoRoadLine.main_road) != null) {
                            videoQuality = videoRoadLine.qulityList.get(videoRoadLine.main_road).name;
                            Logger.log("CDN name = " + cdnName + ", Video quality = " + videoQuality);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * notify play state
     */
    public void notifyPlayState(int state) {
        // Null-safe wrapper used by the hardware-switch branches.
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(state);
        }
    }

    /**
     * brocast receiver
     */
    public void unregisterReceiver() {
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }

    }

    public PLVideoTextureView getVideoView() {
        return videoView;
    }

    private boolean isScreenOn2() {
        // Returns false when there is no context, so startPlaybackIfReady does nothing.
        return getContext() != null && ((PowerManager)getContext().getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }


    private void startMonitor() {
        // Zeroing here means the first report covers only time after this start.
        uiBlocked = false;
        uiBlockedCount = 0;
        uiBlockedTime = 0;

        try {
            // Cancels any earlier timer, when it reports itself scheduled, before a new one
            // replaces it.
            stopMonitor();
            monitorTimer = new PlayCheckTimer();
            // The first report comes one full period after start, then one every 60 s.
            monitorTimer.schedule(createMonitorTask(), MONITOR_PERIOD_MS, MONITOR_PERIOD_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopMonitor() {
        uiBlocked = false;
        uiBlockedCount = 0;
        uiBlockedTime = 0;

        if (monitorTimer != null && monitorTimer.isScheduled()) {
            monitorTimer.cancel();
            monitorTimer = null;
        }
    }

    private TimerTask createMonitorTask() {
        return new TimerTask() {
            @Override
            public void run() {
                Logger.debug(TAG, "isVisible = " + (getContext() instanceof BaseCommActivity && ((BaseCommActivity) getContext()).isVisible()));

                // Figures are sent only while the hosting activity is visible, but the counters
                // below are reset either way.
                if (getContext() instanceof BaseCommActivity && ((BaseCommActivity) getContext()).isVisible()) {
                    long t = System.currentTimeMillis();
                    long playTime = 0;
                    if (playStartTime != 0) {
                        // Whole minutes since the first frame: 150000 ms gives 150000 / 60 / 1000
                        // = 2.
                        playTime = (t - playStartTime) / 60 / 1000;
                    }

                    Logger.debug(TAG,"monitor: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ", UI blocked = " + uiBlocked + ", play time = " + playTime + ", UI blocked times = " + uiBlockedCount + ", UI blocked time = " + (uiBlockedTime / 1000));
                    // The blocked flag is sent as 1 or 0 and the blocked time in whole seconds.
                    StatsReporter.reportMonitor("cdn", "monitor", cdnName, cdnIp, videoQuality, uiBlocked ? 1 : 0, true, playTime, true, uiBlockedTime / 1000, true, lineIndex);
                    CdnEventTracker.trackMonitor(cdnName, cdnIp, videoQuality, uiBlocked, playTime, uiBlockedTime / 1000, lineIndex);
                }

                // Resetting after every run makes each report cover one period only.
                uiBlocked = false;
                uiBlockedCount = 0;
                uiBlockedTime = 0;
            }
        };
    }

    Runnable playbackRetryRunnable = new Runnable() {
        @Override
        public void run() {
            autoPlayIfReady();
        }
    };

    /**
     * Runs 3 s after a stall begins: it reports STATE_RETRY and 4 s later tries autoPlayIfReady,
     * unless buffering ends first and clears the handler.
     */
    Runnable bufferingCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (playStateListener != null) {
                playStateListener.onPlayStateChanged(STATE_RETRY);
            }
            handler.postDelayed(playbackRetryRunnable, BUFFERING_CHECK_DELAY_MS);
        }
    };

    /**
     * Sends the refresh broadcast that onReceive handles by stopping and reloading.
     */
    private Runnable liveRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            BroadcastSender.send(new Intent("BROAD_LIVE_REFRESH"));
        }
    };

    /**
     * Posted 2 s after a refresh broadcast to reconnect with the current URL.
     */
    private Runnable reloadRunnable = () -> reloadPlayUrl();

    private Runnable roomInfoRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            BroadcastSender.send(new Intent("BROAD_ROOM_INFO_REFRESH"));
        }
    };

    private void reportError(int errCode) {
        // Unlike the connect reports, errors are also sent when the context is not a
        // BaseCommActivity; they need room info either way.
        if ((!(getContext() instanceof BaseCommActivity) || ((BaseCommActivity) getContext()).isVisible())
                && roomInfo != null) {
            int playStatus = roomInfo.play_status ? 1 : 0;
            Logger.debug(TAG,"error: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ",play state = " + playStatus + ",error code = " + errCode );
            StatsReporter.report("cdn", "error", cdnName, cdnIp, videoQuality, playStatus, errCode, 0, lineIndex);
            CdnEventTracker.trackError(cdnName, cdnIp, videoQuality, playStatus, errCode, lineIndex);
        }
    }

    /**
     * switches hardware decoding on or off
     */
    private void setHardwareCodec(boolean flag) {

        if (avOptions == null || videoView == null) {
            return;
        }
        // 2 when hardware decoding is on, 0 otherwise
        avOptions.setInteger("mediacodec", flag ? 2 : 0);
        // Applies the changed decoder option; both hardware-switch broadcasts follow this with
        // setVideoPath so playback restarts with it.
        videoView.setAVOptions(avOptions);
    }

}
