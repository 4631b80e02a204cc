/*
 * Embeds a live-stream video player in a layout and turns player callbacks and app-wide broadcasts
 * into loading, playing and error states for one listener. Callers set room info before the URL,
 * because setPalyUrl and onError read roomInfo. They then call registerReceivers so that play,
 * pause, resume, refresh, screen, network and page-destroy broadcasts reach onReceive. Recovery
 * works by sending the refresh broadcast back to itself, and the view answers it by reloading the
 * stored URL after a delay. A buffering stall is checked on an internal Handler, and the time to
 * the first frame is measured from when a path is set.
 */
package com.obrora.qmvideo;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.component.PlayCheckTimer;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.stats.StatsReporter;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.util.DeviceUtil;
import com.util.NetworkUtil;

import java.util.TimerTask;

import com.cydezo.lib.util.log.Logger;

public class PLShowBaseVideoView extends FrameLayout implements BroadcastListener,
        PLMediaPlayer.OnBufferingUpdateListener, PLMediaPlayer.OnCompletionListener,
        PLMediaPlayer.OnErrorListener, PLMediaPlayer.OnInfoListener, PLMediaPlayer.OnPreparedListener {

    /**
     * Both the first delay and the period of the check timer; each tick only clears isBuffering.
     */
    private static final int TIMER_PERIOD_MS = 60000;
    /**
     * Wait between loadingTask reporting loading and playCheckTask retrying play, so an unresolved
     * stall reaches play() about 7000 ms after buffering starts (3000 + 4000).
     */
    private static final long CHECK_INTERVAL_MS = 4000;
    /**
     * How long buffering may last before the listener is told STATE_LOADING.
     */
    private static final long LOADING_TIMEOUT_MS = 3000;
    /**
     * With 2, the first and second completions raise completionCount to 1 and 2 and trigger a
     * refresh; the third stops playback and reports STATE_ERROR.
     */
    private static final int MAX_RETRIES = 2;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_ERROR = 3;
    private PLVideoView videoView;
    String playUrl;
    RoomInfoModel roomInfo;
    Handler handler;
    ListBroadCastReceiver broadcastReceiver;
    PlayStateListener stateListener;
    private PlayCheckTimer checkTimer;
    /**
     * Counts completions over the view's lifetime; no method here sets it back to zero.
     */
    private int completionCount = 0;
    private boolean isBuffering = false;
    private boolean destroyed = false;

    private String cdnName;
    private String cdnIp;
    private String videoQuality;
    /**
     * Zero means no first-frame measurement is pending; otherwise it holds the wall-clock time the
     * current path was set.
     */
    private long startTimeMs = 0;

    public PLShowBaseVideoView(Context context) {
        super(context);
        initView(context);
    }

    public PLShowBaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PLShowBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Bound to the constructing thread's looper; stall tasks are posted to it and cleared from
        // it.
        handler = new Handler();
        View view = View.inflate(context, R.layout.layout_vedio, null);
        videoView = (PLVideoView) view.findViewById(R.id.vv_face_video);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(this);
        addView(view);
    }

    /**
     * Requires room info to be present, play_status to be on and forbid_status to be off; onError
     * and the stall check both depend on it.
     */
    private boolean isPlayable() {
        return roomInfo != null && roomInfo.play_status && !roomInfo.forbid_status;
    }

    /**
     * Does nothing until setPalyUrl or a refresh has stored a URL.
     */
    public void play() {
        if (!TextUtils.isEmpty(playUrl)) {
            startTimer();
            videoView.start();
        }
    }

    private void stopPlayer() {
        stopTimer();
        videoView.stopPlayback();
    }


    /**
     * Cancels any running timer before scheduling a new one, so repeated starts do not stack
     * timers; scheduling failures are only printed.
     */
    private void startTimer() {
        isBuffering = false;
        try {
            stopTimer();
            checkTimer = new PlayCheckTimer();
            checkTimer.schedule(createTimerTask(), TIMER_PERIOD_MS, TIMER_PERIOD_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopTimer() {
        isBuffering = false;
        // Only a running timer is cancelled and dropped; a timer that is not running stays
        // referenced until startTimer replaces it.
        if (checkTimer != null && checkTimer.isRunning()) {
            checkTimer.cancel();
            checkTimer = null;
        }
    }


    private TimerTask createTimerTask() {
        return new TimerTask() {

            @Override
            public void run() {
                isBuffering = false;
            }
        };
    }

    private String getClassTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onPrepared(PLMediaPlayer mediaPlayer) {
        Log.i(getClassTag(), "onPrepared");
        Log.i(getClassTag(), "CDN IP = " + cdnIp);
        if (stateListener != null) stateListener.onStateChanged(STATE_PLAYING);
    }

    @Override
    public boolean onError(PLMediaPlayer mp, int what) {
        // Reads roomInfo directly, so setRoomInfo must come before any playback error.
        Log.i(getClassTag(), "onError_status:" + roomInfo.play_status);
        // A playable room asks for a reload through the refresh broadcast, which this view handles
        // itself once registered; otherwise playback stops for good and an error is reported.
        if (isPlayable()) {
            BroadcastSender.send("BROAD_LIVE_REFRESH");
        } else {
            stopPlayer();
            if (stateListener != null) stateListener.onStateChanged(STATE_ERROR);
        }
        return false;
    }


    public void setRoomInfo(RoomInfoModel model) {
        if (model != null) {
            roomInfo = model;
            // Takes the first road as the CDN and the quality at that road's main_road index, so
            // roadlist must be non-empty and main_road must be a valid index into qulityList.
            cdnName = roomInfo.roadlist.get(0).name;
            videoQuality = roomInfo.roadlist.get(0).qulityList.get(roomInfo.roadlist.get(0).main_road).name;
            Logger.log("CDN name = " + cdnName + ", Video quality = " + videoQuality);
            // A forbidden room stops playback at once, even if a URL is already loaded.
            if (model.forbid_status) {
                stopPlayer();
                if (stateListener != null) stateListener.onStateChanged(STATE_ERROR);
            }
        }
    }

    public boolean hasPlayUrl() {
        return !TextUtils.isEmpty(playUrl);
    }

    public void setPalyUrl(String playUrl2) {
        // The URL is stored only when the room is allowed, so a forbidden room leaves hasPlayUrl
        // as it was.
        if (!roomInfo.forbid_status) {
            // Starts the time-to-first-frame measurement that onInfo completes.
            startTimeMs = System.currentTimeMillis();
            videoView.setVideoPath(playUrl2);
            playUrl = playUrl2;
        } else {
            stopTimer();
            stopPlayer();
            if (stateListener != null) stateListener.onStateChanged(STATE_ERROR);
        }

    }

    private void logError(int what, int extra) {
        String mediaError = "";
        switch (what) {
            case 200: {
                mediaError = "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK";
                break;
            }
            case 100: {
                mediaError = "MEDIA_ERROR_SERVER_DIED";
                break;
            }
            case 1: {
                mediaError = "MEDIA_ERROR_UNKNOWN";
                break;
            }
            default: {
                switch (extra) {
                    case -1004: {
                        mediaError = "MEDIA_ERROR_IO";
                        break;
                    }
                    case -1007: {
                        mediaError = "MEDIA_ERROR_MALFORMED";
                        break;
                    }
                    case -1010: {
                        mediaError = "MEDIA_ERROR_UNSUPPORTED";
                        break;
                    }
                    case -110: {
                        mediaError = "MEDIA_ERROR_TIMED_OUT";
                        break;
                    }
                    default: {
                        mediaError = "OTHER_ERROR(" + what + ", " + extra + ")";
                        break;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(mediaError)) {
            mediaError = "OTHER_ERROR(" + what + ", " + extra + ")";
        }

        int playState = roomInfo.play_status ? 1 : 0;

        Log.i(
                getClassTag(),
                "error: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality + ","
                        + "play state = " + playState + "," + "error code = " + what);
    }

    @Override
    public boolean onInfo(PLMediaPlayer mp, int what, int extra) {
        // first video frame rendered
        if (what == 3) {
            long curTimeMs = System.currentTimeMillis();
            // Example: if the path is set at 10000 ms and the first frame arrives at 11200 ms,
            // 1200 ms is logged and reported.
            if (startTimeMs != 0) {
                Log.i(getClassTag(),
                        "first: CDN name = " + cdnName + ", CDN IP = " + cdnIp + ", Video Quality = " + videoQuality
                                + ", time = " + (curTimeMs - startTimeMs) + "ms");
                StatsReporter
                        .report("cdn", "first", cdnName, cdnIp, videoQuality, 0,
                                curTimeMs - startTimeMs, 0);
            }
            // Reset so that later first-frame events do not report again until a new path is set.
            startTimeMs = 0;
            startTimer();
        }
        // buffering started
        if (what == 701) {
            // If buffering-ended does not arrive within 3000 ms, loadingTask reports loading and
            // queues the play check.
            handler.postDelayed(loadingTask, LOADING_TIMEOUT_MS);
            BroadcastSender.send(new Intent("BROAD_ACTION_LIVE_LOADING"));
            isBuffering = true;
        }

        // buffering ended
        if (what == 702) {
            // Clears every message on handler, which covers both a pending loadingTask and an
            // already queued playCheckTask.
            handler.removeCallbacksAndMessages(null);
            if (stateListener != null) stateListener.onStateChanged(STATE_PLAYING);
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(PLMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(PLMediaPlayer mp) {
        Log.i(getClassTag(), "onCompletion_count:" + completionCount);
        if (completionCount < MAX_RETRIES) {
            if (stateListener != null) stateListener.onStateChanged(STATE_LOADING);
            completionCount++;
            // Posted on the view rather than on handler, so clearing handler in the
            // buffering-ended or teardown paths does not cancel this refresh.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    BroadcastSender.send(new Intent("BROAD_LIVE_REFRESH"));
                }
            }, 1000);
        } else {
            stopPlayer();
            if (stateListener != null) stateListener.onStateChanged(STATE_ERROR);
        }
    }

    public void notifyState(int state) {
        if (stateListener != null) stateListener.onStateChanged(state);
    }

    /**
     * Clears destroyed so that a view torn down earlier can receive broadcasts and reload again.
     */
    public void registerReceivers() {
        destroyed = false;
        broadcastReceiver = ListBroadCastReceiver.create(getContext(), this);
        broadcastReceiver.addAction("BROAD_ACTION_DO_PLAY");
        broadcastReceiver.addAction("BROAD_LIVE_PAUSE");
        broadcastReceiver.addAction("BROAD_LIVE_RESUME");
        broadcastReceiver.addAction("BROAD_LIVE_REFRESH");
        broadcastReceiver.addAction(Intent.ACTION_SCREEN_OFF);
        broadcastReceiver.addAction(Intent.ACTION_SCREEN_ON);
        broadcastReceiver.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcastReceiver.addAction("BROAD_LIVEPAGE_DESTORY");
        broadcastReceiver.register();
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // Unlike resume, play-on-demand first checks that a URL exists.
        if (action.equals("BROAD_ACTION_DO_PLAY")) {
            if (hasPlayUrl()) {
                startTimer();
                videoView.start();
            }
        } else if (action.equals("BROAD_LIVE_PAUSE")) {
            stopTimer();
            videoView.pause();
        } else if (action.equals("BROAD_LIVE_RESUME")) {
            startTimer();
            videoView.start();
        } else if (action.equals("BROAD_LIVE_REFRESH")) {
            // Refresh stops playback at once, reports loading, then reloads the same URL 2000 ms
            // later, which also restarts first-frame timing.
            stopTimer();
            videoView.stopPlayback();
            if (stateListener != null) stateListener.onStateChanged(STATE_LOADING);
            if (DeviceUtil.isTablet(getContext())) {
            }
            // Posted on the view, so the teardown's removeCallbacksAndMessages on handler does not
            // remove it; the destroyed check is what prevents a reload after teardown.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playUrl != null && !destroyed) {
                        startTimeMs = System.currentTimeMillis();
                        videoView.setVideoPath(playUrl);
                    }
                }
            }, 2000);
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            stopTimer();
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            startTimer();
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//网络广播
            // The view's context must be a BaseCommActivity; a refresh is sent only when a network
            // is available and that activity is visible.
            if (NetworkUtil.isNetworkAvailable(getContext()) && ((BaseCommActivity) (getContext())).isVisible()) {
                Logger.log("qm_video_BROAD_NETWORK_CHANGE");
                BroadcastSender.send(new Intent("BROAD_LIVE_REFRESH"));
            }
        } else if(action.equals("BROAD_LIVEPAGE_DESTORY")){
            // Teardown: this stops receiving broadcasts, drops pending stall and reload work and
            // releases playback.
            destroyed = true;
            handler.removeCallbacksAndMessages(null);
            stopTimer();
            unregisterReceivers();
            videoView.stopPlayback();
        }
    }

    /**
     * Does nothing if registerReceivers was never called.
     */
    public void unregisterReceivers() {
        if (broadcastReceiver != null) broadcastReceiver.unregister();
    }

    Runnable playCheckTask = new Runnable() {

        @Override
        public void run() {
            // The stall check retries only for playable rooms, and play() still requires a stored
            // URL.
            if (isPlayable()) play();
        }
    };

    Runnable loadingTask = new Runnable() {

        @Override
        public void run() {
            // Runs only when buffering lasted LOADING_TIMEOUT_MS, then chains the play check
            // CHECK_INTERVAL_MS later.
            if (stateListener != null) stateListener.onStateChanged(STATE_LOADING);
            handler.postDelayed(playCheckTask, CHECK_INTERVAL_MS);
        }
    };

    public void setOnChangeStateListener(PlayStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Receives the STATE_ constants from this class, although notifyState passes through any int
     * its caller supplies.
     */
    public interface PlayStateListener {
        void onStateChanged(int state);
    }
}
