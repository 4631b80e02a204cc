// Stand-in for the ijkplayer example module's VideoView: opens a source and reports prepared/started/completed to its IMediaPlayer listeners.
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import java.util.concurrent.Executor;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;

public class VideoView extends SurfaceView {

    /** Hands the view's player work to its owner's executor; implementers override one of the two names. */
    public interface OnRunnablePushListener {
        default void onRunnablePush(Runnable r) {
            execute(r);
        }

        default void execute(Runnable r) {
            onRunnablePush(r);
        }
    }

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IMediaPlayer.OnConnectedListener onConnectedListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private OnRunnablePushListener pushListener;
    private View bufferingIndicator;
    private Uri uri;
    private String cdnIp;
    private boolean screenOn = true;
    private boolean userPause;
    private int videoLayout;

    private final IMediaPlayer player = new IMediaPlayer() {
        @Override
        public int getVideoWidth() {
            return VideoView.this.getVideoWidth();
        }

        @Override
        public int getVideoHeight() {
            return VideoView.this.getVideoHeight();
        }

        @Override
        public boolean isPlaying() {
            return clock.playing;
        }

        @Override
        public long getCurrentPosition() {
            return clock.position();
        }

        @Override
        public long getDuration() {
            return clock.duration();
        }

        @Override
        public MediaInfo getMediaInfo() {
            MediaInfo info = new MediaInfo();
            info.mMediaPlayerName = "VideoView";
            info.mMeta.mMediaMeta.putString("cdn_ip", cdnIp);
            return info;
        }

        @Override
        public void stop() {
            stopPlayback();
        }

        @Override
        public void release() {
            stopPlayback();
        }
    };

    private final PlaybackClock clock = new PlaybackClock(new PlaybackClock.Events() {
        @Override
        public void onPrepared() {
            if (onConnectedListener != null) {
                onConnectedListener.onConnected(player, true);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(player);
            }
        }

        @Override
        public void onStarted(boolean firstFrame) {
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (firstFrame && onInfoListener != null) {
                onInfoListener.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(player, 100);
            }
        }

        @Override
        public void onCompleted() {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(player);
            }
        }
    });

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static Executor getExecutor() {
        return MediaPlayerCore.getExecutor();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    public void setOnConnectedListener(IMediaPlayer.OnConnectedListener l) {
        onConnectedListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnPushRunnable(OnRunnablePushListener l) {
        pushListener = l;
    }

    public void setMediaBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setVideoPath(String path) {
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        if (uri == null) {
            clock.stop();
            return;
        }
        cdnIp = uri.getHost();
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        clock.open(uri.toString());
    }

    public void start() {
        userPause = false;
        clock.play();
    }

    public void pause() {
        userPause = true;
        clock.pause();
    }

    /** True after pause() until the next start(). */
    public boolean isUserPause() {
        return userPause;
    }

    public void setVideoLayout(int layout) {
        videoLayout = layout;
        requestLayout();
    }

    public void stopPlayback() {
        clock.stop();
        uri = null;
    }

    public boolean isPlaying() {
        return clock.playing;
    }

    public int getDuration() {
        return (int) clock.duration();
    }

    public int getCurrentPosition() {
        return (int) clock.position();
    }

    public void seekTo(long msec) {
        clock.seekTo(msec);
        clock.main.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(player);
                }
            }
        });
    }

    /** -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed. */
    public int getCurrentState() {
        if (clock.completed) {
            return 5;
        }
        if (clock.playing) {
            return 3;
        }
        if (clock.paused) {
            return 4;
        }
        if (clock.prepared) {
            return 2;
        }
        return clock.source != null ? 1 : 0;
    }

    public int getVideoWidth() {
        return clock.prepared ? PlaybackClock.NOMINAL_WIDTH : 0;
    }

    public int getVideoHeight() {
        return clock.prepared ? PlaybackClock.NOMINAL_HEIGHT : 0;
    }

    public String getmCdnIp() {
        return cdnIp;
    }

    /** Drops the last frame from the surface (nothing is drawn here). */
    public void clearSurfaceView() {
    }

    public void onScreenOn() {
        screenOn = true;
    }

    public void onScreeOff() {
        screenOn = false;
    }
}
