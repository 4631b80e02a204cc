/*
 * Wraps a texture video view so that start, pause and stop are handed to one shared single-thread
 * executor, where the tasks run one at a time in queue order and each player call holds lock.
 * playUrl is the state shared between the caller's thread and that executor: stopPlayback clears
 * it before queuing the stop, and the queued stop goes through only if no new url has been set by
 * then. The view registers a broadcast receiver that stops playback on a stop broadcast. It also
 * forwards player callbacks to a state listener as numeric states and times the first rendered
 * frame.
 */
package com.dalnolia.live.tv.ui.widgets.qmvideo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.cydezo.biz.widget.video.QMVideoView;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.widget.SurfaceVideoView;
import tv.danmaku.ijk.media.widget.TextureVideoView;
import tv.danmaku.ijk.media.widget.MediaPlayerListener;

public class QMAdsVideoView extends TextureVideoView implements BroadcastListener, MediaPlayerListener {
    private static final String TAG2 = "QMAdsVideoView";
    /**
     * Codes sent to the state listener: STARTED from onPrepared, COMPLETED from onCompletion and
     * ERROR from onError, while STATE_PAUSED is sent from onBufferingEnd.
     */
    int STATE_STARTED = 101;
    int STATE_COMPLETED = 100;
    int STATE_ERROR = 99;
    public static final int STATE_PAUSED = 2;
    /**
     * Written on the caller's thread and read by stopInternal on the executor thread, hence
     * volatile; null or empty means nothing to play.
     */
    private volatile String playUrl;//播放地址
    private QMVideoView.OnStateChangeListener changeStateListener;
    private ListBroadCastReceiver broadCastReceiver;

    /**
     * Set only by the Pair overload of setPlayUrl and reset to 0 by onRenderStarting, so the load
     * time is measured once per url set there.
     */
    private long playStartTime = 0;// 播放开始时间
    private long firstFrameTime = 0;// 出首帧的时间
    private long firstTimeDuration = 0;// 首次加载时间
    /**
     * Holds only the choice made through setPlayAudioStream; while it is true, destroyEgl and
     * bindEglSurface leave the player's sound alone.
     */
    private boolean muted = false;
    private boolean backGroundPlay;
    // Guards the player calls that run on the executor thread
    private Object lock = new Object();

    public QMAdsVideoView(Context context) {
        super(context);
        init();
    }

    public QMAdsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QMAdsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private static Executor executor;

    /**
     * Builds, on first use, one executor shared by every instance: one thread named video-pool-N
     * and an unbounded queue, so queued starts, pauses and stops run strictly in submission order.
     * Because the queue is unbounded, AbortPolicy rejects a task only after the pool is shut down.
     */
    public static Executor getExecutor() {
        if (executor == null) {
            synchronized (SurfaceVideoView.class) {
                if (executor == null) {
                    ThreadFactory factory = new ThreadFactoryBuilder().setNameFormat("video-pool-%d").build();
                    executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(), factory, new ThreadPoolExecutor.AbortPolicy());
                }
            }
        }
        return executor;
    }

    /**
     * In edit mode (layout preview) the player listener and the receiver registration are skipped.
     */
    private void init() {
        lock = new Object();
        if (isInEditMode())
            return;
        setMediaPlayerListener(this);
        releaseEglSurface();
    }

    public void setOnChangeStateListener(QMVideoView.OnStateChangeListener changeStateListener) {
        this.changeStateListener = changeStateListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(null);
        // Unregisters the broadcast receiver, so a detached view no longer reacts to stop
        // broadcasts.
        refreshLayout();
    }

    /**
     * Creates and registers the receiver only when the field is null; later calls do nothing.
     */
    public void releaseEglSurface() {
        if (broadCastReceiver == null) {
            broadCastReceiver = ListBroadCastReceiver.create(getContext().getApplicationContext(), this);
            broadCastReceiver.addAction("BROAD_LIVE_PAUSE");
            broadCastReceiver.addAction("BROAD_LIVE_STOP");
            broadCastReceiver.addAction("BROAD_LIVEPAGE_DESTORY");
            broadCastReceiver.register();
        }
    }

    /**
     * Applies the background-play setting to the sound, unless the audio stream was turned off
     * through setPlayAudioStream.
     */
    public void destroyEgl() {
        if (!muted) {
            // A missing key reads as "1", so setMuted(false) is the default.
            if ("1".equals(PreferenceHelper.getInstance("config").getString("IS_BACK_OPEN", "1"))) {
                // 开启后台播放
                setMuted(false);
            } else {
                // 非开启后台播放
                setMuted(true);
            }
        }
    }

    /**
     * Turns the sound back on, unless the audio stream was turned off through setPlayAudioStream.
     */
    public void bindEglSurface() {
        if (!muted) {
            setMuted(false);
        }
    }

    public void setPlayAudioStream(boolean enable) {
        setMuted(!enable);
        // The field is updated after the player, so isMuted reports the last requested state.
        muted = !enable;
    }

    public boolean isMuted() {
        return muted;
    }

    @Override
    public void pause() {
        // Returns before super.pause() runs, and pauseInternal runs later on the executor thread.
        getExecutor().execute(new PauseTask(this));
    }

    final void pauseInternal() {
        synchronized (lock) {
            super.pause();
        }
    }

    @Override
    public void start() {
        // Queued like pause, so a start queued after a stop runs only once that stop has finished.
        getExecutor().execute(new StartTask(this));
    }

    final void startInternal() {
        synchronized (lock) {
            super.start();
        }
    }

    public boolean hasPlayUrl() {
        // Becomes false as soon as stopPlayback is called.
        return !(TextUtils.isEmpty(playUrl));
    }

    /**
     * Only pair.second is used as the url. Recording playStartTime here lets onRenderStarting
     * compute the load time. A null url is logged and nothing is played, and exceptions from
     * setVideoPath are printed and swallowed.
     */
    public void setPlayUrl(Pair<Integer, String> pair) {
        Logger.logFormat(TAG2, "setPlayUrl == " + pair.second, new Object[0]);
        try {
            playUrl = pair.second;
            if (playUrl != null) {
                playStartTime = System.currentTimeMillis();
                Logger.log(TAG2, (Object) "VideoPlay: setPlayUrl: start play");
                setVideoPath(playUrl);// 播放内容
            } else {
                Logger.log(TAG2, (Object) "VideoPlay: setPlayUrl: playUrl == null");
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
    }

    /**
     * Unlike the Pair overload, this leaves playStartTime alone, so no load time is measured for
     * urls set here.
     */
    public void setPlayUrl(String url) {
        playUrl = url;
        setVideoPath(playUrl);
    }

    public String getPlayUrl() {
        return playUrl;
    }


    @Override
    public void stop() {
        stopPlayback();
    }


    /**
     * Clears the url on the calling thread before queuing the stop, so hasPlayUrl turns false at
     * once while the player stops later. For example, if stopPlayback is followed by
     * setPlayUrl("a") before the task runs, playUrl is non-null and stopInternal skips
     * super.stop().
     */
    public void stopPlayback() {
        refreshLayout();
        playUrl = null;
        getExecutor().execute(new StopTask(this));
    }

    final void stopInternal() {
        synchronized (lock) {
            // Cleared by stopPlayback; skipped when a new url was set after this stop was queued.
            if (playUrl == null) {
                super.stop();
            }
        }
    }

    public void stop2() {
        stopPlayback();
    }

    /**
     * Unregisters the broadcast receiver; stopPlayback and onDetachedFromWindow both call it.
     */
    public void refreshLayout() {
        if (broadCastReceiver != null) {
            broadCastReceiver.unregister();
        }
    }

    @Override
    public void onReceive(String key, Intent intent) {
        // Only BROAD_LIVE_STOP acts, by stopping playback; the other keys are matched and ignored.
        switch (key) {
            case "BROAD_LIVE_PAUSE":
                break;
            case "BROAD_LIVE_STOP":
                stopPlayback();
                break;
            case "BROAD_LIVEPAGE_DESTORY":
                break;
            case "BROAD_CHANGE_CHECK_VIDEO_LINE":
                break;
        }
    }

    @Override
    public void setBackGrondPlay(boolean imageVisible) {
        backGroundPlay = imageVisible;
        super.setBackGrondPlay(imageVisible);

    }

    /**
     * Goes through stop2 to stopPlayback, so release also clears the url and unregisters the
     * receiver.
     */
    public void release() {
        stop2();
    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onError(int what, int extra) {
        // The what and extra codes are not passed on; the listener only receives STATE_ERROR.
        if (changeStateListener != null) {
            changeStateListener.onStateChanged(STATE_ERROR);
        }
    }

    @Override
    public void onCompletion() {
        Log.w(TAG2, "onCompletion");
        // stop() only queues the stop, so the listener gets STATE_COMPLETED before the stop has run.
        stop();
        if (changeStateListener != null) {
            changeStateListener.onStateChanged(STATE_COMPLETED);
        }
    }

    /**
     * Example: with playStartTime 1000 and a render at 1350 ms, firstTimeDuration is 350.
     * firstFrameTime is set here only while it is still 0, so a time already set by onPrepared is
     * kept. Resetting playStartTime to 0 makes later render callbacks leave both values unchanged.
     */
    @Override
    public void onRenderStarting() {
        try {
            if (playStartTime != 0) {
                firstTimeDuration = System.currentTimeMillis() - playStartTime;
            }
            Logger.logFormat(TAG2, "First Time = " + firstTimeDuration, new Object[0]);
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        long now = System.currentTimeMillis();
        if (playStartTime != 0 && firstFrameTime == 0) {
            firstFrameTime = now;
        }
        playStartTime = 0;
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onBufferingEnd() {
        removeCallbacks(null);
        // Reports STATE_PAUSED (2) each time buffering ends.
        if (changeStateListener != null) {
            changeStateListener.onStateChanged(STATE_PAUSED);
        }
    }

    @Override
    public void onPrepared() {
        // Overwritten on every prepare, so onRenderStarting never replaces it afterwards.
        firstFrameTime = System.currentTimeMillis();
        if (changeStateListener != null) {
            changeStateListener.onStateChanged(STATE_STARTED);
        }
    }
}
