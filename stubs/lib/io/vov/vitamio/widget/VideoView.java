// Stand-in for Vitamio's VideoView: opening a path reports prepared, playing reports buffering done; streams never complete.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MediaPlayer player = new MediaPlayer() {
        @Override
        public void start() {
            VideoView.this.start();
        }
    };
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer.OnCompletionListener onCompletion;
    private MediaPlayer.OnErrorListener onError;
    private MediaPlayer.OnBufferingUpdateListener onBuffering;
    private MediaPlayer.OnInfoListener onInfo;
    private String path;
    private boolean prepared;
    private boolean playing;
    private int generation;
    private int layout;
    private int quality;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        onError = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        onBuffering = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        onInfo = l;
    }

    public void setVideoLayout(int layout, float aspectRatio) {
        this.layout = layout;
        requestLayout();
    }

    public void setVideoQuality(int quality) {
        this.quality = quality;
    }

    /** Opens the path; like Vitamio's VideoView it starts playing once prepared. */
    public void setVideoPath(String path) {
        this.path = path;
        prepared = false;
        playing = false;
        final int gen = ++generation;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation || VideoView.this.path == null) {
                    return;
                }
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(player);
                }
                start();
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        final int gen = generation;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return;
                }
                if (onInfo != null) {
                    onInfo.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                }
                if (onBuffering != null) {
                    onBuffering.onBufferingUpdate(player, 100);
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        generation++;
        path = null;
        prepared = false;
        playing = false;
    }
}
