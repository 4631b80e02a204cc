// Stand-in for the ijkplayer example module's MediaPlayerCore: the player behind TextureVideoView/SurfaceVideoView.
package tv.danmaku.ijk.media.widget;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Reports connected / prepared / rendering / completed through its listeners, on the main thread. */
public class MediaPlayerCore {

    public interface PlayerEventListener {
        default void onPlayerEvent(int what, int extra) {
            handleMessage(what, extra);
        }

        default void handleMessage(int what, int extra) {
        }
    }

    public interface AREventListener {
        void onAREvent(long second);
    }

    public static final int EVENT_PREPARED = 1;
    public static final int EVENT_VIDEO_SIZE_CHANGED = 2;
    public static final int EVENT_COMPLETED = 3;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final PlayerEventListener eventListener;
    private final PlaybackClock clock;
    private MediaPlayerListener mediaPlayerListener;
    private IMediaPlayer.OnDebugViewListener debugViewListener;
    private AREventListener arEventListener;
    private View bufferingIndicator;
    private Surface surface;
    private SurfaceHolder display;
    private String cdnIp;
    private String userAgent;
    private int videoType;
    private boolean displayEnabled = true;
    private boolean muted;
    private boolean autoDiscard;
    private boolean cacheEnabled;
    private boolean discardEnabled;
    private boolean arCheck;
    private boolean debugger;
    private int fastOpenType;
    private boolean surfaceDrawn;

    public MediaPlayerCore(PlayerEventListener listener) {
        this.eventListener = listener;
        this.clock = new PlaybackClock(new PlaybackClock.Events() {
            @Override
            public void onPrepared() {
                MediaPlayerListener l = mediaPlayerListener;
                if (l != null) {
                    l.onConnected();
                    l.onPrepared();
                    l.onVideoSizeChanged(PlaybackClock.NOMINAL_WIDTH, PlaybackClock.NOMINAL_HEIGHT);
                }
                if (eventListener != null) {
                    eventListener.onPlayerEvent(EVENT_PREPARED, 0);
                    eventListener.onPlayerEvent(EVENT_VIDEO_SIZE_CHANGED, 0);
                }
            }

            @Override
            public void onStarted(boolean firstFrame) {
                if (bufferingIndicator != null) {
                    bufferingIndicator.setVisibility(View.GONE);
                }
                if (firstFrame) {
                    surfaceDrawn = true;
                    if (mediaPlayerListener != null) {
                        mediaPlayerListener.onRenderStarting();
                    }
                }
            }

            @Override
            public void onCompleted() {
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onCompletion();
                }
                if (eventListener != null) {
                    eventListener.onPlayerEvent(EVENT_COMPLETED, 0);
                }
            }
        });
        PlayerManager.register(this);
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }

    public void setMediaPlayerListener(MediaPlayerListener listener) {
        mediaPlayerListener = listener;
    }

    public void setDebugViewListener(IMediaPlayer.OnDebugViewListener listener) {
        debugViewListener = listener;
    }

    public void setAREventListener(AREventListener listener) {
        arEventListener = listener;
    }

    public void setMediaBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void openVideo(String url, String cdnIp) {
        this.cdnIp = cdnIp;
        surfaceDrawn = false;
        if (bufferingIndicator != null) {
            final View indicator = bufferingIndicator;
            clock.main.post(new Runnable() {
                @Override
                public void run() {
                    indicator.setVisibility(View.VISIBLE);
                }
            });
        }
        clock.open(url);
    }

    public void setAutoStart(boolean autoStart) {
        clock.autoStart = autoStart;
    }

    public void start() {
        clock.play();
    }

    public void pause() {
        clock.pause();
    }

    public void stop() {
        clock.stop();
        surfaceDrawn = false;
    }

    public void stopPlayback() {
        stop();
    }

    public void reset() {
        stop();
    }

    public void release() {
        stop();
        surface = null;
        display = null;
    }

    public void seekTo(long msec, boolean accurate) {
        clock.seekTo(msec);
        clock.main.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayerListener != null) {
                    mediaPlayerListener.onSeekComplete();
                }
            }
        });
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public String getDataSource() {
        return clock.source;
    }

    public int getDuration() {
        return (int) clock.duration();
    }

    public int getCurrentPosition() {
        return (int) clock.position();
    }

    public long getBufferedPosition() {
        long d = clock.duration();
        return d > 0 ? d : clock.position();
    }

    public long getBitRate() {
        return 0L;
    }

    public long getStreamSize() {
        return 0L;
    }

    public boolean isPlaying() {
        return clock.playing;
    }

    public boolean isPaused() {
        return clock.paused;
    }

    public boolean isPrepared() {
        return clock.prepared;
    }

    public boolean isCompleted() {
        return clock.completed;
    }

    public boolean isPlayerReady() {
        return clock.prepared;
    }

    public boolean isSurfaceDrawn() {
        return surfaceDrawn;
    }

    public int getVideoWidth() {
        return clock.prepared ? PlaybackClock.NOMINAL_WIDTH : 0;
    }

    public int getVideoHeight() {
        return clock.prepared ? PlaybackClock.NOMINAL_HEIGHT : 0;
    }

    public int getVideoSarNum() {
        return 1;
    }

    public int getVideoSarDen() {
        return 1;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setAutoDiscardMedia(boolean autoDiscard) {
        this.autoDiscard = autoDiscard;
    }

    public void setUserAgent(String agent) {
        userAgent = agent;
    }

    public String getRoomId() {
        return StatsParams.roomId;
    }

    public String getCdnIp() {
        return cdnIp;
    }

    /** 0 idle, 1 preparing, 2 playing, 3 paused, 4 completed. */
    public int getStreamState() {
        if (clock.completed) {
            return 4;
        }
        if (clock.playing) {
            return 2;
        }
        if (clock.paused) {
            return 3;
        }
        return clock.source != null ? 1 : 0;
    }

    public void setLooping(boolean looping) {
        clock.looping = looping;
    }

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public void setDiscardEnabled(boolean enabled) {
        discardEnabled = enabled;
    }

    public void setARCheck(boolean check) {
        arCheck = check;
    }

    public void setDebugger(boolean debugger) {
        this.debugger = debugger;
    }

    public void setFastOpenType(int type) {
        fastOpenType = type;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int type) {
        videoType = type;
    }

    public boolean isDisplayEnabled() {
        return displayEnabled;
    }

    public void setDisplayEnabled(boolean enabled) {
        displayEnabled = enabled;
    }
}
