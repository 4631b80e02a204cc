/*
 * Wraps a TextureVideoView, inflated from a layout, in a FrameLayout and forwards its player
 * callbacks to one MediaPlayerListener, showing or hiding an optional buffering indicator along
 * the way. Most playback commands (path, start, pause, seek, stop, restart) are queued on one
 * single-thread executor shared by all instances and run under a per-instance lock. They therefore
 * leave the caller's thread and run in submission order. The video view can push its own Runnables
 * onto the same queue, while setters, getters and play call the video view directly.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class QMMediaPlayer extends FrameLayout implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, VideoView.OnRunnablePushListener {
    private static final String TAG = "QMMediaPlayer";
    /**
     * Shared by every instance of this class; created on first use by getExecutor.
     */
    private static Executor sExecutor = null;
    Handler handler;
    private TextureVideoView videoView = null;
    private boolean started = false;
    /**
     * Serializes the video view calls made from the executor with getDrawingCache, which reads a
     * bitmap on the caller's thread.
     */
    private Object lock = null;
    private View bufferingIndicator;
    private MediaPlayerListener listener = null;
    /**
     * Kept so restart can reopen the same stream after a stop.
     */
    String videoPath;

    /**
     * Read from the video view when rendering starts; null until the first
     * MEDIA_INFO_VIDEO_RENDERING_START.
     */
    private String cdnIp;//cdnIpString
    
    /**
     * 获取单线程执行器，首次调用时创建
     */
    private static Executor getExecutor() {
        if (sExecutor == null) {
            synchronized (VideoView.class) {
                if (sExecutor == null) {
                    sExecutor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return sExecutor;
    }

    
    private boolean isScreenOn() {
    	// Reports false when there is no context.
    	return getContext() != null ? ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE)).isScreenOn() : false;
    }

    public QMMediaPlayer(Context context) {
        super(context);
        init(context);
    }

    public QMMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QMMediaPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        lock = new Object();
        // In the layout editor only the lock is created; videoView and handler stay null, so the
        // other methods must not be called there.
        if (isInEditMode()) {
            return;
        }
        // The Handler binds to the Looper of the thread building the view, and restart uses it to
        // change the indicator from the executor thread.
        handler = new Handler();
        View view = View.inflate(context, tv.danmaku.ijk.media.R.layout.layout_qm_mediaplayer, null);
        videoView = (TextureVideoView) view.findViewById(tv.danmaku.ijk.media.R.id.vv_face_video);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnBufferingUpdateListener(this);
        videoView.setOnCompletionListener(this);
        // Lets the video view hand Runnables to onRunnablePush, which runs them on the shared
        // executor.
        videoView.setOnPushRunnable(this);
        addView(view);
    }

    public void setDecoderType(int type) {
        videoView.setDecoderType(type);
    }

    public void setDisplaySize(int width, int height) {
        videoView.setDisplaySize(width, height);
    }

    public void setFastOpenType(int type) {
        videoView.setFastOpenType(type);
    }

    public void setDebugViewListener(IMediaPlayer.OnDebugViewListener listener) {
        videoView.setDebugViewListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops indicator updates that restart posted but that have not yet run once the view
        // leaves the window.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * Unlike start, this calls the video view directly on the caller's thread instead of queuing.
     */
    public void play() {
        started = true;
        videoView.start();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        Log.w(TAG, "onCompletion");
        // stop only queues the stop, so the indicator is shown and the listener notified while the
        // stop may still be pending; onError does the same.
        stop();
        if (bufferingIndicator != null)
            bufferingIndicator.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onPlaybackComplete();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        Log.e(TAG, "onError----" + what + ",extra = " + extra);
        stop();
        if (bufferingIndicator != null)
            bufferingIndicator.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onPlaybackError(what, extra);
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.i(TAG, "onInfo----" + what + "----" + extra);

        // The three info codes are checked one after another; rendering start hides the indicator,
        // records the CDN IP and logs stream statistics before notifying the listener.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (bufferingIndicator != null)
                bufferingIndicator.setVisibility(View.GONE);
            //开始之后
            cdnIp = videoView.getmCdnIp();
            
            Log.w(TAG, "bitrate = " + videoView.getBitRate() + ",streamsize = " + videoView.getStreamSize()
                    + ",bufferedposition = " + videoView.getBufferedPosition() + ",currentposition = "
                    + videoView.getCurrentPosition() + ",duration = " + videoView.getDuration());
            if (listener != null) {
                listener.onVideoRenderStart();
            }
        }
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (bufferingIndicator != null)
                bufferingIndicator.setVisibility(View.VISIBLE);
            if (listener != null) {
                listener.onBufferingStart();
            }
        }
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (bufferingIndicator != null)
                bufferingIndicator.setVisibility(View.GONE);
            if (listener != null) {
                listener.onBufferingEnd();
            }
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.i(TAG, "onPrepared");
        if (listener != null) {
            listener.onPlayerPrepared();
        }
    }


    @Override
    public void onRunnablePush(Runnable r) {
        // Video-view work joins the same queue as this class's own commands, so the two keep one
        // order.
        getExecutor().execute(r);
    }

    public void stop() {
        stopPlayback();
    }
    
    public void stopPlayback() {
        // Queued, so this returns before playback has actually stopped; stop and reset both land
        // here.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    videoView.stopPlayback();
                }
            }
        });
    }

    public void setVideoPath(final String path) {
        // The path is stored at once for restart but opened later on the executor.
        videoPath = path; 
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    videoView.setVideoPath(path);
                }
            }
        });
    }

    public void reset() {
        stopPlayback();
    }

    public void setBufferingIndicator(View indicator) {
        // The indicator goes both to the video view and to this class, which toggles it from the
        // player callbacks.
        videoView.setMediaBufferingIndicator(indicator);
        bufferingIndicator = indicator;
    }

    public void setMediaPlayerListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public interface MediaPlayerListener {
        void onVideoRenderStart();

        void onBufferingStart();

        void onBufferingEnd();

        void onPlayerPrepared();

        void onPlaybackComplete();

        void onPlaybackError(int what, int extra);
    }

    public void pause() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    videoView.pause();
                }
            }
        });
    }

    public void restart() {
        // On the executor: if the video view needs reopening, the indicator is shown via the
        // handler, because view visibility must change on the UI thread, and the stream is stopped
        // and reopened from videoPath if one was set; otherwise playback starts only when canStart
        // allows.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    if (videoView.needReopen()) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (bufferingIndicator != null)
                                    bufferingIndicator.setVisibility(View.VISIBLE);
                            }
                        });
                        videoView.stopPlayback();
                        if (videoPath != null)
                            videoView.setVideoPath(videoPath);
                    } else if (videoView.canStart())
                        videoView.start();
                }
            }
        });
    }

    public void start() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    videoView.start();
                }
            }
        });
    }

    public void pausePlayback() {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    videoView.pause();
                }
            }
        });
    }

    public void seekTo(final long msec) {
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    videoView.seekTo(msec);
                }
            }
        });
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    /**
     * Hides with INVISIBLE rather than GONE, so this view and the video view keep their layout
     * space.
     */
    public void setVisibale(boolean flag) {
        if (flag) {
            videoView.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        } else {
            videoView.setVisibility(View.INVISIBLE);
            setVisibility(View.INVISIBLE);
        }
    }

    public void setVideoLayout(int type) {
        videoView.setVideoLayout(type);
    }

    public void setDisplayParams(int width, int height, int rotate) {
        videoView.setDisplayParams(width, height, rotate);
    }

    @Override
    public Bitmap getDrawingCache() {
        // Takes the same lock as the queued commands, so the caller waits while one of them is
        // running.
        synchronized (lock) {
            return videoView.getBitmap();
        }
    }

    public String getCDNIp() {
        return cdnIp;
    }

    public int getStreamState() {
        return videoView.getStreamState();
    }

    public void setMediaController(MediaController controller) {
        videoView.setMediaController(controller);
    }

    public void setMuted(boolean muted) {
        videoView.setMuted(muted);
    }

    public void setAutoDiscardMedia(boolean autoDiscard) {
        videoView.setAutoDiscardMedia(autoDiscard);
    }

    public void setBackGrondPlay(boolean back) {
        videoView.setBackGrondPlay(back);
    }


    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getBitRate() {
        return videoView.getBitRate();
    }

    public long getStreamSize() {
        return videoView.getStreamSize();
    }

    public long getBufferedPosition() {
        return videoView.getBufferedPosition();
    }

    public void setAutoStart(boolean autoStart) {
        videoView.setAutoStart(autoStart);
    }

    public void setSurfaceAlwaysAvail(boolean available) {
        videoView.setSurfaceAlwaysAvail(available);
    }
}
