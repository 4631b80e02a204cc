/*
 * Embeds a OneVideoView player in a black MoveFrameLayout container that fills this view, and
 * passes player events on to optional listeners set by the host. From construction, a one-thread
 * scheduled pool runs timerTask every 1000 ms. Each tick reads the play position and buffered
 * position in seconds and posts them to the seek listener on the UI thread. stop shuts that pool
 * down. enterTinyWindow moves the container into the activity's content view at 30% of screen
 * size, and exitTinyWindow moves it back. Times cross this class in seconds and become the
 * player's milliseconds by multiplying or dividing by 1000.
 */
package com.cydezo.module.vod.videoplayer.mediaplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.video.OneVideoView;
import com.cydezo.lib.util.thread.ScheduledThreadPoolManager;
import com.cydezo.module.vod.util.ScreenUtil;
import com.cydezo.module.vod.videoplayer.iview.IPlayerStateChangeListener;
import com.cydezo.module.vod.videoplayer.iview.IPreparedListener;
import com.cydezo.module.vod.videoplayer.iview.ISeekRefreshListener;
import com.cydezo.module.vod.videoplayer.iview.ITinyClickListener;
import com.cydezo.module.vod.videoplayer.iview.IVideoPlayFinishListener;
import com.cydezo.module.vod.videoplayer.iview.IVideoSizeChangeListener;
import com.cydezo.module.vod.videoplayer.widget.MoveFrameLayout;

import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class VodVideoView extends FrameLayout implements OneVideoView.VideoViewEventListener {

    /**
     * Shared by every PatchProxy.proxy call in this class and its anonymous classes. When a call
     * reports isSupported, its result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    private OneVideoView mQmMediaPlayer;

    private MoveFrameLayout mContainer;

    /**
     * True while the container sits in the activity content view. enterTinyWindow and
     * exitTinyWindow check it, so a repeated call returns at once.
     */
    private boolean isTiny = false;

    private IPlayerStateChangeListener mPlayerStateChangeListener;

    private IPreparedListener mPreparedListener;

    private ISeekRefreshListener mSeekRefreshListener;

    private IVideoPlayFinishListener mVideoPlayFinishListener;

    private ITinyClickListener mTinyClickListener;

    private IVideoSizeChangeListener mVideoSizeChangeListener;

    /**
     * Created in init with one thread and set to null by stop. Stays null when the view is built
     * in edit mode.
     */
    private ScheduledThreadPoolManager mScheduledThreadPoolManager;

    /**
     * Runs on the pool thread, so the player is queried off the UI thread. Only the listener calls
     * are posted to the UI thread.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16434, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.d("Timer", "VodVideoView");
            // Both values are whole seconds. For example, a position of 12,345 ms gives 12.
            final int currentTime = getCurrentTime();
            final int bufferedTime = getBufferedTime();
            // With no listener set, nothing is posted, but the player is still queried on every
            // tick.
            if (mSeekRefreshListener != null) {
                VodVideoView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16435, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The listener is read again inside the runnable because the setter may
                        // replace or clear it between the tick and the time the post runs.
                        ISeekRefreshListener listener = mSeekRefreshListener;
                        if (listener != null) {
                            listener.onCurrentTime(currentTime);
                            listener.onBufferTime(bufferedTime);
                        }
                    }
                });
            }
        }
    };

    public VodVideoView(Context context) {
        super(context);
        // In the layout editor, init is skipped, so no player, container or timer exists and those
        // fields stay null.
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public VodVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    public VodVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 16406, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;

        // The player goes inside the container and the container goes inside this view. Moving the
        // container for tiny mode therefore carries the player with it.
        mQmMediaPlayer = new OneVideoView(getContext());
        mQmMediaPlayer.setOnVideoViewEventListener(this);
        mQmMediaPlayer.setBackGrondPlay(true);

        mContainer = new MoveFrameLayout(mContext);
        mContainer.setBackgroundColor(Color.BLACK);
        // MATCH_PARENT makes the container, and so the player, take this view's full size in
        // normal mode.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mContainer, layoutParams);
        mContainer.addView(mQmMediaPlayer);
        mContainer.setOnClickTinyViewListener(new MoveFrameLayout.OnClickTinyViewListener() {
            @Override
            public void clickTinyView() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16431, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mTinyClickListener != null)
                    mTinyClickListener.tinyClick();
            }
        });

        mScheduledThreadPoolManager = new ScheduledThreadPoolManager(1);
        // Zero initial delay, so the first tick runs at once, even before any video path has been
        // set.
        mScheduledThreadPoolManager.schedule(timerTask, 0, 1000, TimeUnit.MILLISECONDS);

        mQmMediaPlayer.setOnVideoSizeChangeListener(new OneVideoView.VideoSizeChangeListener() {
            @Override
            public void videoSizeChange(int width, int height) {
                if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 16432, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (mVideoSizeChangeListener != null) {
                    mVideoSizeChangeListener.videoSizeChange(width, height);
                }
            }
        });
    }

    public void setVideoPath(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 16407, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports state 0 before handing over the url, the same value sent on buffering start and
        // on completion. The listener stays in that state until onRenderStarting reports 1.
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.playerStateChange(0);
        }
        mQmMediaPlayer.setVideoPath(url);
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mQmMediaPlayer.start();
    }




    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16409, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mQmMediaPlayer.pause();
    }

    /**
     * Calls the player's resume rather than start. onPrepared is the path that calls start.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16410, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mQmMediaPlayer.resume();
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16411, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mQmMediaPlayer.stopPlayback();
        mQmMediaPlayer.bindEglSurface();
        // After this the player has let its source go and the tick stops for good. The null check
        // makes a second stop call a no-op for the pool. release only unbinds the player and leaves
        // the timer running.
        if (mScheduledThreadPoolManager != null) {
            mScheduledThreadPoolManager.shutdown();
            mScheduledThreadPoolManager = null;
        }
    }

    public void setAutoStart(boolean isAutoStart) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAutoStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16412, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mQmMediaPlayer.setAutoStart(isAutoStart);
    }

    /**
     * Same body as seekTo: seconds are multiplied into milliseconds, so 90 becomes 90000.
     */
    public void seekToReopen(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 16413, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mQmMediaPlayer.seekTo(time * 1000);
    }

    /**
     * 设置播放进度
     *
     * @param time 秒
     */
    public void seekTo(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 16414, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mQmMediaPlayer.seekTo(time * 1000);
    }

    public int getAllTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16415, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The duration in milliseconds is cut to whole seconds. For example, 125,900 gives 125.
        return mQmMediaPlayer.getDuration() / 1000;
    }

    public long getStreamSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16416, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Integer division by 1,048,576. For example, 3,500,000 becomes 3, and any value under
        // 1,048,576 becomes 0.
        return mQmMediaPlayer.getStreamSize() / (1024 * 1024);
    }

    /**
     * Calls only bindEglSurface. Unlike stop, it does not call stopPlayback.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mQmMediaPlayer.bindEglSurface();
    }

    public void enterTinyWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isTiny) {
            return;
        }
        // The container must leave this view first, because an Android view can have only one
        // parent and addView on a view that already has one throws IllegalStateException.
        removeView(mContainer);
        //全局layout播放器
        ViewGroup appView = (ViewGroup) ScreenUtil.scanForActivity(mContext).findViewById(android.R.id.content);


        // For example, a 1080×1920 screen gives a 324×576 tiny window. The cast truncates any
        // fraction.
        int width = (int) (ScreenUtil.getScreenWidth(mContext) * 0.3f);
        int height = (int) (ScreenUtil.getScreenHeight(mContext) * 0.3f);
        LayoutParams layoutParams = new LayoutParams(width, height);
        // The window is anchored to the right edge, vertically centred, with an 8 dp gap from the
        // edge.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = ScreenUtil.dp2px(mContext, 8);
        // The player is given the same width and height as the container's layout params, so video
        // and window sizes match.
        mQmMediaPlayer.setFixedLayout(1, width, height);
        appView.addView(mContainer, layoutParams);

        // Turns on the container's scrolling while tiny. exitTinyWindow turns it off again.
        mContainer.setCanScroll(true);
        isTiny = true;
    }

    public void setVideoLayout(int layoutType) {
        if (PatchProxy.proxy(new Object[]{new Integer(layoutType)}, this, changeQuickRedirect, false, 16419, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mQmMediaPlayer.setVideoLayout(layoutType);
    }

    public void exitTinyWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isTiny) {
            return;
        }
        // The content view is looked up now and captured as final for the posted runnable.
        final ViewGroup appView = (ViewGroup) ScreenUtil.scanForActivity(mContext).findViewById(android.R.id.content);
        // The move back into this view runs later on the UI thread. isTiny and scrolling are
        // updated at once, before the container has actually returned.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16433, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                appView.removeView(mContainer);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                // The player is sized to the full screen, not to this view's own bounds.
                mQmMediaPlayer.setFixedLayout(1, ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenHeight(mContext));
                VodVideoView.this.addView(mContainer, layoutParams);
            }
        });
        mContainer.setCanScroll(false);
        isTiny = false;
    }

    public void enterFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only resizes the player to the screen. The container stays where it is, whether in this
        // view or in tiny mode.
        mQmMediaPlayer.setFixedLayout(1, ScreenUtil.getScreenWidth(mContext), ScreenUtil.getScreenHeight(mContext));
    }

    public void exitFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sets layout type 1 rather than restoring the sizes that enterFullScreen replaced.
        mQmMediaPlayer.setVideoLayout(1);
    }





    /**
     * Each listener setter only stores the reference. Passing null is allowed, because every use
     * checks for null first.
     */
    public void setOnPlayerStateChangeListener(IPlayerStateChangeListener listener) {
        mPlayerStateChangeListener = listener;
    }

    public void setOnPreparedListener(IPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnSeekRefreshListener(ISeekRefreshListener listener) {
        mSeekRefreshListener = listener;
    }

    public void setOnVideoPlayFinishListener(IVideoPlayFinishListener listener) {
        mVideoPlayFinishListener = listener;
    }

    public void setOnTinyClickListener(ITinyClickListener listener) {
        mTinyClickListener = listener;
    }

    public void setOnVideoSizeChangeListener(IVideoSizeChangeListener listener) {
        mVideoSizeChangeListener = listener;
    }


    private int getCurrentTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16423, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Milliseconds to whole seconds, truncated, like getAllTime.
        return mQmMediaPlayer.getCurrentPosition() / 1000;
    }

    private int getBufferedTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16424, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The cast binds tighter than the division, so the buffered position is narrowed to int
        // first and then divided by 1000.
        return (int) mQmMediaPlayer.getBufferedPosition() / 1000;
    }

    @Override
    public void onPrepared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Playback always starts on prepare, whatever the host does. The prepared listener is then
        // called with the player already started.
        start();
        if (mPreparedListener != null) {
            mPreparedListener.onPrepared();
        }
    }

    @Override
    public void onRenderStarting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // States sent in this class: 0 on setting a path, buffering start and completion; 1 on
        // render start and buffering end; 3 on error.
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.playerStateChange(1);
        }
    }

    @Override
    public void onBufferingStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.playerStateChange(0);
        }
    }

    @Override
    public void onBufferingEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.playerStateChange(1);
        }
    }

    @Override
    public void onCompletion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // State 0 is reported before the finish callback, so the finish listener sees the
        // non-playing state already sent.
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.playerStateChange(0);
        }
        if (mVideoPlayFinishListener != null) {
            mVideoPlayFinishListener.onVideoPlayFinish();
        }
    }

    @Override
    public void onError(int module, int errorcode) {
        if (PatchProxy.proxy(new Object[]{new Integer(module), new Integer(errorcode)}, this, changeQuickRedirect, false, 16430, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // module and errorcode are not passed on. The listener receives only state 3.
        if (mPlayerStateChangeListener != null) {
            mPlayerStateChangeListener.playerStateChange(3);
        }
    }
}
