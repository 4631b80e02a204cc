/*
 * Wraps a TextureVideoView so that start, pause and stop run on one executor thread shared by
 * every instance, each under the view's lock, in the order they were submitted. Playback begins
 * when setPlayUrl passes a non-null URL to setVideoPath. initPlayer registers a broadcast receiver
 * whose play action starts the player again while a URL is set, and stopPlayback unregisters it
 * and clears the URL. Player callbacks send numeric state codes to an optional listener and
 * measure the time from setPlayUrl to the first rendered frame.
 */
package com.obrora.qmvideo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;

import com.cydezo.lib.util.log.Logger;

import com.dalnolia.live.tv.boradcast.BroadcastCallback;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.TextureVideoView;
import tv.danmaku.ijk.media.widget.VideoView;
import tv.danmaku.ijk.media.widget.VideoSizeChangeListener;

public class QMAdsVideoView extends TextureVideoView implements BroadcastCallback, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, VideoView.OnRunnablePushListener {
    public static final int ADS_MODE = 2;
    private static final String TAG = "QMAdsVideoView";
    /**
     * Created lazily by getExecutor and shared by every instance, so player work from all these
     * views runs one task at a time on a single thread.
     */
    private static Executor sExecutor = null;
    private QMVideoView.OnPlayStateListener stateListener;
    private ListBroadCastReceiver broadcastReceiver;
    private String playUrl;
    /**
     * Stamped by setPlayUrl and reset to 0 at the first rendered frame; a value of 0 means no
     * measurement is pending.
     */
    private long startTime = 0;
    private long readyTime = 0;
    private long firstTimeCost = 0;
    /**
     * Changed only by setPlayAudioStream; while it is true, muteAudio and unmuteAudio do nothing.
     */
    private boolean audioMuted = false;
    // Guards player operations run on the shared single-thread executor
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

    /**
     * Double-checked locking on VideoView.class, so callers racing on the first call still share
     * one executor.
     */
    public static Executor getExecutor() {
        if (sExecutor == null) {
            synchronized (VideoView.class) {
                if (sExecutor == null) {
                    sExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return sExecutor;
    }

    /**
     * Every player callback is routed to this view; in edit mode none are bound, so layout
     * previews never touch the player.
     */
    private void init() {
        lock = new Object();
        if (!isInEditMode()) {
            setOnPreparedListener(this);
            setOnErrorListener(this);
            setOnInfoListener(this);
            setOnBufferingUpdateListener(this);
            setOnCompletionListener(this);
            setOnPushRunnable(this);
        }
    }

    public void setOnChangeStateListener(QMVideoView.OnPlayStateListener l) {
        stateListener = l;
    }

    @Override
    public void setVideoSizeChangeListener(VideoSizeChangeListener l) {
        super.setVideoSizeChangeListener(l);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The receiver is dropped on detach, so a detached view no longer reacts to play
        // broadcasts.
        removeCallbacks(null);
        stopBroadcastListening();
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // Runs after the base setup; a second call does not register again because
        // startBroadcastListening checks for an existing receiver.
        startBroadcastListening();
    }

    public void startBroadcastListening() {
        if (broadcastReceiver == null) {
            // Registers at most once per receiver lifetime, using the application context rather
            // than the view's own context.
            broadcastReceiver = ListBroadCastReceiver.create(getContext().getApplicationContext(), this);
            broadcastReceiver.addAction("BROAD_ACTION_DO_PLAY");
            broadcastReceiver.addAction("BROAD_LIVE_PAUSE");
            broadcastReceiver.addAction("BROAD_LIVE_RESUME");
            broadcastReceiver.addAction(Intent.ACTION_SCREEN_OFF);
            broadcastReceiver.addAction(Intent.ACTION_SCREEN_ON);
            broadcastReceiver.addAction("BROAD_LIVEPAGE_DESTORY");
            broadcastReceiver.register();
        }
    }

    public void muteAudio() {
        if (!audioMuted) {
            setAudioEnabled(false);
        }
    }

    /**
     * Like muteAudio, this does nothing while audioMuted is true, so audio turned off by
     * setPlayAudioStream(false) stays off until setPlayAudioStream(true).
     */
    public void unmuteAudio() {
        if (!audioMuted) {
            setAudioEnabled(true);
        }
    }

    public void setPlayAudioStream(boolean playAudioStream) {
        setAudioEnabled(playAudioStream);
        // The flag is stored after the player call, so isAudioMuted reports the last value
        // requested here.
        audioMuted = !playAudioStream;
    }

    public boolean isAudioMuted() {
        return audioMuted;
    }

    @Override
    public void start() {
        // Returns before the player starts. Calls from one thread run in order, so start followed
        // by pause leaves the player paused.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    QMAdsVideoView.super.start();
                }
            }
        });
    }

    @Override
    public void pause() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    QMAdsVideoView.super.pause();
                }
            }
        });
    }

    public boolean hasPlayUrl() {
        return !TextUtils.isEmpty(playUrl);
    }

    public void setPlayUrl(Pair<Integer, String> result) {
        // result must not be null, because its second value is read before the try; result.first
        // is never used.
        Logger.info(TAG, "setPlayUrl == " + result.second);
        try {
            playUrl = result.second;
            if (playUrl != null) {
                // Stamped before setVideoPath, so the first-frame cost includes opening and
                // preparing the source.
                startTime = System.currentTimeMillis();
                Logger.debug(TAG, "VideoPlay: setPlayUrl: start play");
                setVideoPath(playUrl);
            } else {
                // With a null URL, playUrl stays null, hasPlayUrl turns false and nothing is
                // played.
                Logger.debug(TAG, "VideoPlay: setPlayUrl: playUrl == null");
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    public String getPlayUrl() {
        return playUrl;
    }

    @Override
    public void stop() {
        stopPlayback();
    }

    /**
     * The receiver is unregistered and playUrl is cleared at once, while the player itself stops
     * only when the queued task runs.
     */
    public void stopPlayback() {
        stopBroadcastListening();
        // Once cleared, hasPlayUrl is false, so a play broadcast still waiting to be delivered
        // does not start the player.
        playUrl = null;
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    QMAdsVideoView.super.stop();
                }
            }
        });
    }

    public void release() {
        stopPlayback();
    }

    public void stopBroadcastListening() {
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
            broadcastReceiver = null;
        }
    }

    @Override
    public void onReceive(String action, Intent intent) {
        // Only the play action has any effect, and only while a URL is set; the player start is
        // queued through start().
        switch (action) {
            case "BROAD_ACTION_DO_PLAY":
                Logger.debug(TAG, "do play");
                if (hasPlayUrl()) {
                    start();
                }
                break;
            case "BROAD_LIVE_PAUSE":
                break;
            case "BROAD_LIVE_RESUME":
                break;
            case Intent.ACTION_SCREEN_OFF:
                break;
            case Intent.ACTION_SCREEN_ON:
                break;
            case "BROAD_LIVEPAGE_DESTORY":
                break;
            case "BROAD_CHANGE_CHECK_VIDEO_LINE":
                break;
            default:
                break;
        }

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        android.util.Log.w(TAG, "onCompletion");
        // stop() clears playUrl and unregisters the receiver before the listener gets code 100, so
        // the listener already sees hasPlayUrl() as false.
        stop();
        if (stateListener != null) {
            stateListener.onStateChanged(100);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // Reports code 99 and returns false, so the error is not marked as handled.
        if (stateListener != null) {
            stateListener.onStateChanged(99);
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.i(TAG, "onInfo----" + what + "----" + extra);
        // Buffering end sends code 2 to the listener. At the first rendered frame the time since
        // setPlayUrl is recorded; for example, setPlayUrl at 1000 ms and the first frame at 1750
        // ms gives firstTimeCost 750. startTime is then reset to 0, so later render-start events
        // keep that value.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                removeCallbacks(null);
                if (stateListener != null) {
                    stateListener.onStateChanged(2);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                try {
                    if (startTime != 0) {
                        firstTimeCost = System.currentTimeMillis() - startTime;
                    }
                    Logger.info(TAG, "First Time = " + firstTimeCost);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                long nowTime = System.currentTimeMillis();
                // readyTime is filled here only if onPrepared has not already set it.
                if (startTime != 0 && readyTime == 0) {
                    readyTime = nowTime;
                }
                startTime = 0;
                break;
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Overwritten on every prepare, then the listener gets code 101.
        readyTime = System.currentTimeMillis();
        if (stateListener != null) {
            stateListener.onStateChanged(101);
        }
    }

    public void destroy() {
        // destroy, release and stop all end in stopPlayback.
        release();
    }

    @Override
    public void onRunnablePush(Runnable command) {
        // Runnables pushed by the base view share the executor with the start, pause and stop
        // tasks, so all of them run in submission order; these pushed runnables are not wrapped in
        // lock.
        getExecutor().execute(command);
    }
}
