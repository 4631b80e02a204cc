/*
 * A SurfaceView that shows a MediaPlayerCore's video and sizes itself to the video's aspect ratio.
 * Playback commands and attaching or detaching the surface are queued on MediaPlayerCore's
 * executor, so they return before the player acts, while getters and simple setters call the
 * player directly on the caller's thread. Each player event re-runs the layout with the last mode
 * and window size, and applyLayout turns mode, window size and video size into layout params.
 * surfaceDestroyed blocks until the player has been detached from the surface.
 */
package tv.danmaku.ijk.media.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.CountDownLatch;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SurfaceVideoView extends SurfaceView {
    private static final String TAG = "SurfaceVideoView";

    private Context context;

    /**
     * Written by the surface callbacks on the UI thread and read by tasks on the executor, hence
     * volatile.
     */
    private volatile SurfaceHolder surfaceHolder = null;

    /**
     * Size the last layout was computed against; 0 until then, which makes updateLayout fetch the
     * screen size.
     */
    private int windowWidth = 0;
    private int windowHeight = 0;

    private MediaPlayerCore player = null;

    private int layoutMode = 1;
    /**
     * True when the window size came from the screen, false after setLayoutSize; only while it is
     * true does applyLayout switch a portrait video in a portrait window to filling.
     */
    private boolean forceLayout = true;

    public SurfaceVideoView(Context context) {
        super(context);
        init(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        getHolder().addCallback(surfaceCallback);
        player = new MediaPlayerCore(playerListener);
        if (context instanceof Activity)
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public void clearSurface() {
        if (null != getHolder()) {
            // Locks the view's bounds in parent coordinates and paints them opaque black;
            // lockCanvas returns null when the surface is not valid, and then nothing is drawn.
            Canvas canvas = getHolder().lockCanvas(new Rect(getLeft(), getTop(), getRight(),
                    getBottom()));
            if(canvas != null) {
                canvas.drawColor(0xff000000);
                getHolder().unlockCanvasAndPost(canvas);
            }
        }
    }

    public void openVideo(final String url, final String key) {
        MediaPlayerCore.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Asks a music app listening for this intent to pause before the player opens the
                // stream.
                Intent i = new Intent("com.android.music.musicservicecommand");
                i.putExtra("command", "pause");
                context.sendBroadcast(i);

                player.openVideo(url, key);

                // After the player's openVideo returns, measure and layout are requested again;
                // post runs them on the UI thread, as view methods must not be called from the
                // executor.
                post(new Runnable() {
                    @Override
                    public void run() {
                        requestLayout();
                        invalidate();
                    }
                });
            }
        });
    }

    public void setVideoPath(String path) {
        openVideo(path, null);
    }

    public void setAutoStart(boolean autoStart) {
        player.setAutoStart(autoStart);
    }

    public void start() {
        MediaPlayerCore.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                player.start();
            }
        });
    }

    public void pause() {
        MediaPlayerCore.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                player.pause();
            }
        });
    }

    public void stopPlayback() {
        MediaPlayerCore.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                player.stopPlayback();
            }
        });
    }

    public void release() {
        MediaPlayerCore.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                player.release();
            }
        });
    }

    public void setMediaBufferingIndicator(View indicator) {
        player.setMediaBufferingIndicator(indicator);
    }

    /**
     * Unlike the commands above, queries go straight to the player on the calling thread.
     */
    public String getDataSource() {
        return player.getDataSource();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Deprecated
    public long getBitRate() {
        return player.getBitRate();
    }

    @Deprecated
    public long getStreamSize() {
        return player.getStreamSize();
    }

    public void seekTo(final long mSec) {
        MediaPlayerCore.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                player.seekTo(mSec, true);
            }
        });
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isPaused() {
        return player.isPaused();
    }

    public boolean isPrepared() {
        return player.isPrepared();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setMuted(boolean flag) {
        player.setMuted(flag);
    }

    public void setAutoDiscardMedia(boolean flag) {
        player.setAutoDiscardMedia(flag);
    }

    public void setVideoLayout(int type) {
        // Re-reads the screen size every time, replacing any size from setLayoutSize, and turns
        // the portrait fill rule back on.
        updateLayout(type, true);
    }

    /**
     * Applies a layout mode against the given window size instead of the screen size.
     * @param type layout mode, 0 to 3
     */
    public void setLayoutSize(int type, int width, int height) {
        // The given size is stored and reused by later player events, because updateLayout keeps a
        // positive stored size when toFit is false.
        forceLayout = false;
        applyLayout(type, width, height);
    }

    public void setUserAgent(String ua) {
        player.setUserAgent(ua);
    }

    public String getRoomId() {
        return player.getRoomId();
    }

    public String getCdnIp() {
        return player.getCdnIp();
    }

    public int getStreamState() {
        return player.getStreamState();
    }

    public void setLooping(boolean flag) {
        player.setLooping(flag);
    }

    public void setCacheEnabled(boolean flag) {
        player.setCacheEnabled(flag);
    }

    public void setDiscardEnabled(boolean flag) {
        player.setDiscardEnabled(flag);
    }

    public boolean isCompleted() {
        return player.isCompleted();
    }

    public void setARCheck(boolean flag) {
        player.setARCheck(flag);
    }

    public void setReportInfo(String uid, String rid, String cid) {
        StatsParams.setReportInfo(uid, rid, cid);
    }
    public void setUserId(String id) { StatsParams.setUserId(id);}
    public  void setRoomId(String id) { StatsParams.setRoomId(id);}
    public void setCatId(String id) { StatsParams.setCatId(id);}

    /**
     * 设置快开功能
     */
    public void setFastOpenType(int type) {
        player.setFastOpenType(type);
    }

    public void setBackGrondPlay(boolean isBackGrondPlay) {

    }

    public void setAREventListener(MediaPlayerCore.AREventListener l) {
        player.setAREventListener(l);
    }

    public void setMediaPlayerListener(MediaPlayerListener l) {
        player.setMediaPlayerListener(l);
    }

    public void setDebugViewListener(IMediaPlayer.OnDebugViewListener l) {
        player.setDebugViewListener(l);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the video's pixel size; getDefaultSize keeps it only for an UNSPECIFIED spec
        // and otherwise takes the spec's size, so under a fixed or bounded parent the layout
        // params decide. player is checked since it is set only in init.
        int width = 0;
        int height = 0;
        if (player != null) {
            height = player.getVideoHeight();
            width = player.getVideoWidth();
        }
        width = getDefaultSize(width, widthMeasureSpec);
        height = getDefaultSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private void updateLayout(int type, boolean toFit) {
        // Fetches the screen size when no size is stored yet or a fit to the screen is requested;
        // otherwise a size from setLayoutSize stays.
        if (windowWidth <= 0 || windowHeight <= 0 || toFit) {
            Pair<Integer, Integer> pair = ScreenUtils.getScreenSize(context);
            windowWidth = pair.first;
            windowHeight = pair.second;
            forceLayout = true;
        }

        applyLayout(type, windowWidth, windowHeight);
    }

    private void applyLayout(int type, int windowWidth, int windowHeight) {

        // The existing layout params are edited in place, so the view must already have them, as
        // it does once added to a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        float windowRatio = (float) windowWidth / windowHeight;
        int sarNum = player.getVideoSarNum();
        int sarDen = player.getVideoSarDen();
        int videoHeight = player.getVideoHeight();
        int videoWidth = player.getVideoWidth();

        if (videoHeight <= 0 || videoWidth <= 0) {
            //video isnt ready
        } else {

            // Display ratio with the sample aspect ratio applied, e.g. 720×576 with SAR 16:15
            // gives 1.25 × 16 / 15 ≈ 1.33.
            float videoRatio = (float) player.getVideoWidth() / player.getVideoHeight();
            if (sarNum > 0 && sarDen > 0)
                videoRatio = videoRatio * sarNum / sarDen;

            // Mode 0 with a video smaller than the window in both dimensions keeps the video
            // height and scales the width to the display ratio; a larger video falls through to
            // the fit branch.
            if (type == 0 && (videoWidth < windowWidth && videoHeight < windowHeight)) {
                layoutParams.width = (int) (videoHeight * videoRatio);
                layoutParams.height = videoHeight;
            } else if (type == 3) {
                // Mode 3 covers the window and lets the other side overflow, e.g. window 1080×1920
                // (0.5625) with a 16:9 video (1.78) gives 3413×1920.
                layoutParams.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
                layoutParams.height = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
            } else {
                // Mode 2 stretches to the window size in both dimensions; for every other mode
                // these values are replaced just below.
                boolean full = type == 2;

                layoutParams.width = full || !(windowRatio < videoRatio) ? windowWidth : (int) (windowHeight * videoRatio);
                layoutParams.height = full || !(windowRatio > videoRatio) ? windowHeight : (int) (windowWidth / videoRatio);

                if (type != 2) {
                    // Fit inside the window, e.g. window 1920×1080 (1.78) with a 4:3 video (1.33)
                    // gives 1440×1080, leaving bars at the sides.
                    layoutParams.width = windowRatio < videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
                    layoutParams.height = windowRatio > videoRatio ? windowHeight : (int) (windowWidth / videoRatio);

                    if (forceLayout) {
                        // With a screen-derived size, a portrait video in a portrait window fills
                        // it instead, e.g. window 1080×1920 with a 720×960 video (0.75) becomes
                        // 1440×1920.
                        if (windowRatio < 1.0 && videoRatio < 1.0) {
                            layoutParams.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);
                            layoutParams.height = windowRatio < videoRatio ? windowHeight : (int) (windowWidth / videoRatio);
                        }
                    }
                }
            }

            setLayoutParams(layoutParams);
            // The buffer keeps the decoded size, and the surface scales it to the layout size
            // chosen above.
            getHolder().setFixedSize(videoWidth, videoHeight);
            Log.w(TAG, "VIDEO:" + player.getVideoWidth() + "-" + player.getVideoHeight() + "/" + videoRatio + "[" + player.getVideoSarNum() + "-" + player.getVideoSarDen() + "],Surface:" + videoWidth + "-" + videoHeight + ",LP:" + layoutParams.width + "-" + layoutParams.height + ",Window:" + windowWidth + "-" + windowHeight + "/" + windowRatio);
        }

        // Recorded even when the video size is not yet known, so the next player event applies
        // this mode with this size.
        layoutMode = type;
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
    }

    private MediaPlayerCore.PlayerEventListener playerListener = new MediaPlayerCore.PlayerEventListener() {
        @Override
        public void handleMessage(int what, int extra) {
            // Every player message re-applies the stored mode against the stored window size,
            // without re-reading the screen.
            updateLayout(layoutMode, false);
        }
    };

    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            surfaceHolder = holder;
            // The field is re-checked inside the task because the surface may have been destroyed
            // before the executor runs it.
            MediaPlayerCore.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if (null != surfaceHolder) {
                        player.setDisplay(surfaceHolder);
                    }
                }
            });
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Cleared first so that a queued attach from surfaceCreated sees null and skips the
            // dying surface.
            surfaceHolder = null;
            final CountDownLatch detached = new CountDownLatch(1);
            MediaPlayerCore.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Only detach if no new surface arrived in the meantime
                        if (null == surfaceHolder) {
                            player.setDisplay(null);
                        }
                    } finally {
                        // Counted down in finally so the wait below ends even if setDisplay
                        // throws.
                        detached.countDown();
                    }
                }
            });
            // Waits so that the player has let go of the surface before this callback returns.
            try {
                // This blocks the UI thread until the executor reaches the task; an interrupt ends
                // the wait early and restores the flag.
                detached.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    };
}
