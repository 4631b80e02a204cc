// Part of the PLDroidPlayer stand-ins: the video view behaviour PLVideoView and PLVideoTextureView share.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Nothing is decoded. Setting a path reports onPrepared on the main thread; playing reports
 * MEDIA_INFO_VIDEO_RENDERING_START once; a file-like source (local path or .mp4) completes after
 * {@link #NOMINAL_DURATION_MS}, a stream plays until stopped.
 */
abstract class PLPlaybackView extends FrameLayout {
    static final long NOMINAL_DURATION_MS = 5000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer player = new PLMediaPlayer();
    private PLMediaPlayer.OnPreparedListener onPrepared;
    private PLMediaPlayer.OnInfoListener onInfo;
    private PLMediaPlayer.OnErrorListener onError;
    private PLMediaPlayer.OnCompletionListener onCompletion;
    private PLMediaPlayer.OnBufferingUpdateListener onBuffering;
    private AVOptions options;
    private String path;
    private boolean prepared;
    private boolean playing;
    private boolean startRequested;
    private boolean rendered;
    private long startedAt;
    private int generation;
    private int aspectRatio;

    PLPlaybackView(Context context) {
        super(context);
    }

    PLPlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    PLPlaybackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnBufferingUpdateListener(PLMediaPlayer.OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setDebugLoggingEnabled(boolean enabled) {
    }

    public void setDisplayAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    public void setVideoPath(String path) {
        this.path = path;
        prepared = false;
        playing = false;
        rendered = false;
        final int gen = ++generation;
        if (path != null) {
            Uri uri = Uri.parse(path);
            if (uri.getHost() != null) {
                player.getMetadata().put("cdn_ip", uri.getHost());
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || PLPlaybackView.this.path == null) {
                    return;
                }
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(player);
                }
                if (startRequested || options == null || options.getInteger("start-on-prepared", 1) == 1) {
                    play();
                }
            }
        });
    }

    public void start() {
        startRequested = true;
        if (prepared) {
            play();
        }
    }

    private void play() {
        if (playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        final int gen = generation;
        if (!rendered) {
            rendered = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation) {
                        return;
                    }
                    if (onInfo != null) {
                        onInfo.onInfo(player, PLMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                    if (onBuffering != null) {
                        onBuffering.onBufferingUpdate(player, 100);
                    }
                }
            });
        }
        if (isFileLike(path)) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (gen != generation || !playing) {
                        return;
                    }
                    playing = false;
                    if (onCompletion != null) {
                        onCompletion.onCompletion(player);
                    }
                }
            }, NOMINAL_DURATION_MS);
        }
    }

    public void pause() {
        playing = false;
        startRequested = false;
    }

    public void stopPlayback() {
        generation++;
        path = null;
        prepared = false;
        playing = false;
        startRequested = false;
        rendered = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? SystemClock.uptimeMillis() - startedAt : 0;
    }

    static boolean isFileLike(String source) {
        if (source == null) {
            return false;
        }
        String s = source.toLowerCase();
        return s.startsWith("/") || s.startsWith("file:") || s.contains(".mp4");
    }
}
