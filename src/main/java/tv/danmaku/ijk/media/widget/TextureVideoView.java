/*
 * Shows video from a MediaPlayerCore on a TextureView, and exposes its playback controls, its
 * listeners and the IMediaPlayer and MediaController adapters. Player commands are not run on the
 * calling thread but queued on an executor: the owner's push listener if one was set, otherwise
 * MediaPlayerCore's. Player events come back through mEventForwarder to the registered listeners,
 * and each event also recomputes the layout params from the video's size and aspect ratio. The
 * view's SurfaceTexture is handed to the player either directly or, for video type 1 with display
 * enabled, through a dedicated GL thread. That thread owns an EGL context and its own
 * SurfaceTexture, and draws each decoded frame onto the view. mBackgroundPlay and
 * mSurfaceAlwaysAvail decide whether the view texture is dropped or retained when the TextureView
 * destroys it.
 */
package tv.danmaku.ijk.media.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import tv.danmaku.ijk.media.gl.EglBase;
import tv.danmaku.ijk.media.gl.GlRenderer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.MediaInfo;

public class TextureVideoView extends TextureView{
    private static final String TAG                    = "TextureVideoView";
    /**
     * View SurfaceTexture last handed to the player on the direct path. In retained mode it is
     * kept through onSurfaceTextureDestroyed so it can be reattached by onWindowVisibilityChanged.
     */
    private SurfaceTexture      mStoredSurfaceTexture = null;
    private Context mContext;
    private boolean mAttachedWindow                   = false;
    /**
     * When this or mSurfaceAlwaysAvail is true (retained mode), the texture outlives the view's
     * surface lifecycle. When both are false, the texture is dropped and the player detached each
     * time the TextureView destroys it.
     */
    private boolean mBackgroundPlay                   = false;
    private boolean mSurfaceAlwaysAvail               = true;

    /**
     * Size last used by computeLayout, 0 until the first layout. applyLayout reuses it unless it
     * is not positive or a refresh is forced.
     */
    private int     mViewWidth                        = 0;
    private int     mViewHeight                       = 0;

    private MediaPlayerCore mPlaybackController          = null;
    /**
     * Layout mode passed to computeLayout: 0, 2 and 3 select their own branches, and any other
     * value, such as this default 1, takes the fit-inside branch.
     */
    private int     mVideoLayout                      = 1;
    /**
     * Lets computeLayout switch to the covering formula when both the view and the video are
     * portrait. setFixedLayout clears it, and every forced or first applyLayout sets it again.
     */
    private boolean mNeedsLayoutFix                   = true;
    /**
     * One-shot flag set by releaseEglSurface while the view texture is live. The next
     * onSurfaceTextureDestroyed then releases the texture instead of keeping it, and clears the
     * flag.
     */
    private boolean mKeepSurfaceOnDestroy             = false;


   // OpenGL rendering path, used when the video type is 1 and display is enabled

    private EglBase mEglBase         = null;
    private HandlerThread mGlThread  = null;
    /**
     * Volatile because it is read by the frame-available callback and written from the calling
     * thread in startGlThread and releaseRenderer.
     */
    private volatile Handler mGlHandler           = null;

    /**
     * Texture the player decodes into on the GL path. It exists only between createSurfaceTexture
     * and releaseRenderer, both of which run on the GL thread.
     */
    private SurfaceTexture mVideoSurfaceTexture = null;
    private GlRenderer mRenderer = null;

    /**
     * One-element array because glGenTextures and glDeleteTextures take an array. Slot 0 holds the
     * external OES texture name.
     */
    private int[] mTextureId;
    private float[] mTextureMatrix;

    /**
     * Latest view surface size, used as the viewport for every renderFrame draw and for restarting
     * the GL thread in setDisplayEnabled.
     */
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    public TextureVideoView(Context context) {
        super(context);
        initVideoView(context,false);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initVideoView(context,false);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context,false);
    }

    /**
     * Every constructor passes false, so background play starts off until setBackGrondPlay is
     * called. The controller must exist before the surface listener is installed, because the
     * listener calls into it.
     */
    private void initVideoView(Context context,boolean backGroundPlay) {
        Log.i(TAG,"initVideoView");
        mTextureId = new int[1];
        mContext = context;
        mBackgroundPlay = backGroundPlay;
        mPlaybackController = new MediaPlayerCore(mPlayerListener);
        mPlaybackController.setMediaPlayerListener(mEventForwarder);
        setSurfaceTextureListener(mSurfaceTextureListener);

        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        // The adjustment applies only when the context is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }

    }

    /**
     * TextureView does not fill a drawing cache for its content, so this returns a new bitmap of
     * the current frame from getBitmap instead.
     */
    @Override
    public Bitmap getDrawingCache() {
        return getBitmap();
    }

    public void clearSurface(){
        // The dirty rect is built from the view's position in its parent. When lockCanvas returns
        // null, for example because there is no surface yet, nothing is drawn.
        Canvas surfaceCanvas = lockCanvas(new Rect(getLeft(),getTop(),getRight(),getBottom()));
        if (surfaceCanvas != null){
            surfaceCanvas.drawColor(Color.BLACK);
            unlockCanvasAndPost(surfaceCanvas);
        }
    }
    /**
     * Connects the TextureView's surface lifecycle to the player, choosing between the direct
     * Surface and the GL path on every event.
     */
    SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Stored before startGlThread so the GL draw viewport matches the new surface.
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            // On the GL path the player never gets the view texture. The GL thread creates its own
            // texture in createSurfaceTexture and hands that to the player instead.
            if (mPlaybackController.getVideoType() == 1 && mPlaybackController.isDisplayEnabled()) {
                startGlThread(width,height);
            }
            // Normal mode: every new texture is stored and, unless the GL path is active, wrapped
            // in a fresh Surface for the player.
            if (!mBackgroundPlay && !mSurfaceAlwaysAvail) {
                Log.w(TAG, "onSurfaceTextureAvailable normal mStoredSurfaceTexture = " + mStoredSurfaceTexture);
                Log.w(TAG, "onSurfaceTextureAvailable normal surface = " + surface);
                mStoredSurfaceTexture = surface;
                if (mStoredSurfaceTexture != null) {
                    if(mPlaybackController.getVideoType() != 1 || !mPlaybackController.isDisplayEnabled()){
                        mPlaybackController.setSurface(new Surface(mStoredSurfaceTexture));
                    }
                }
            } else {
                Log.w(TAG, "onSurfaceTextureAvailable  mStoredSurfaceTexture = " + mStoredSurfaceTexture);
                Log.w(TAG, "onSurfaceTextureAvailable  surface = " + surface);
                // In retained mode a texture reattached through setSurfaceTexture comes back as
                // the same object. This check then skips handing the player a new Surface for a
                // texture it already draws to.
                if (surface != mStoredSurfaceTexture) {
                    mStoredSurfaceTexture = surface;
                    if (mStoredSurfaceTexture != null) {
                        if (mPlaybackController.getVideoType() != 1
                                || !mPlaybackController.isDisplayEnabled()) {
                            mPlaybackController.setSurface(new Surface(mStoredSurfaceTexture));
                        }
                    }
                }
            }

        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
        }

        // Returning true lets the TextureView release the SurfaceTexture. Returning false keeps it
        // alive so onWindowVisibilityChanged can reattach it later.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            boolean returnValue;
            // Normal mode: the texture dies with the view, so the player is detached from it
            // first.
            if (!mBackgroundPlay && !mSurfaceAlwaysAvail) {
                mStoredSurfaceTexture = null;
                mPlaybackController.setSurface(null);
                returnValue = true;
            } else {
                Log.w(TAG, "onSurfaceTextureDestroyed: mAttachedWindow = " + mAttachedWindow);
                // Inside this branch the first test is always true, so the choice rests on
                // mKeepSurfaceOnDestroy: unset keeps and re-hands the texture, set releases it
                // like normal mode.
                if ((mBackgroundPlay || mSurfaceAlwaysAvail) && !mKeepSurfaceOnDestroy) {
                    Log.w(TAG, "onSurfaceTextureDestroyed: " + "mStoredSurfaceTexture = " + mStoredSurfaceTexture);
                    Log.w(TAG, "onSurfaceTextureDestroyed: surface = " + surface);
                    if (surface != mStoredSurfaceTexture) {
                        mStoredSurfaceTexture = surface;
                        if (mStoredSurfaceTexture != null) {
                            mPlaybackController.setSurface(new Surface(mStoredSurfaceTexture));
                        }
                    }
                    returnValue = false;
                } else {
                    mStoredSurfaceTexture = null;
                    mPlaybackController.setSurface(null);
                    returnValue = true;
                }
            }
            // Cleared on every destroy, so one releaseEglSurface call affects only the next
            // destruction.
            mKeepSurfaceOnDestroy = false;

            // Tears down the renderer, the EGL context and the GL thread, since the view surface
            // they drew on is gone.
            if (mPlaybackController.getVideoType() == 1 && mPlaybackController.isDisplayEnabled()) {
                releaseRenderer();
            }

            return returnValue;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (mStoredSurfaceTexture != null) {
            mStoredSurfaceTexture = null;
        }
    }

    /**
     * Every player event re-applies the current layout mode, unforced, so the stored view size is
     * reused and only the video's size and aspect ratio drive the change.
     */
    private MediaPlayerCore.PlayerEventListener mPlayerListener = new MediaPlayerCore.PlayerEventListener() {
        @Override
        public void onPlayerEvent(int what, int extra) {
            applyLayout(mVideoLayout,false);
        }
    };

    /**
     * Holds the view weakly, so a task still queued on the UI thread does not keep a discarded
     * view alive.
     */
    private Runnable mRefreshTask = new RefreshTask(this);

    /**************************** ACCESS METHODS ************************************/

    public void openVideo(final String url, final String cdnIp) {
        // Runs on the player executor, so the broadcast and the open never block the caller.
        final Executor executor = playerExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                //停止音乐
                Intent intent = new Intent("com.android.music.musicservicecommand");
                intent.putExtra("command", "pause");
                mContext.sendBroadcast(intent);

                // View.post queues the refresh on the UI thread, because requestLayout must run
                // there and this runnable runs on the executor.
                mPlaybackController.openVideo(url,cdnIp);
                post(mRefreshTask);
            }
        });
    }
    public void setVideoPath(String url){
        openVideo(url,null);
    }

    public void setAutoStart(boolean mOnPrepared) {
        mPlaybackController.setAutoStart(mOnPrepared);
    }

    public void start() {
        final Executor executor = playerExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mPlaybackController.start();
            }
        });
    }

    public void pause() {
        final Executor executor = playerExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mPlaybackController.pause();
            }
        });
    }


    public void reset(){
        final Executor executor = playerExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mPlaybackController.reset();
            }
        });
    }

    public void stop() {
        final Executor executor = playerExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mPlaybackController.stop();
            }
        });
    }

    public void setMediaBufferingIndicator(View view){
        mPlaybackController.setMediaBufferingIndicator(view);
    }

    public String getDataSource(){
        return mPlaybackController.getDataSource();
    }

    public int getDuration() {
        return mPlaybackController.getDuration();
    }

    public int getCurrentPosition() {
        return mPlaybackController.getCurrentPosition();
    }

    public long getBufferedPosition(){
        return mPlaybackController.getBufferedPosition();
    }

    @Deprecated
    public long getBitRate(){
        return mPlaybackController.getBitRate();
    }

    @Deprecated
    public long getStreamSize(){
        return mPlaybackController.getStreamSize();
    }

    public void seekTo(final long msec) {
        final Executor executor = playerExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mPlaybackController.seekTo(msec, true);
            }
        });
    }

    public boolean isPlaying() {
        return mPlaybackController.isPlaying();
    }

    public boolean isPrepared(){
        return mPlaybackController.isPrepared();
	}
	
    public boolean isSurfaceDrawn(){
        return mPlaybackController.isSurfaceDrawn();
    }

    public int getVideoWidth() {
        return mPlaybackController.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlaybackController.getVideoHeight();
    }

    public void setMuted(boolean muted){
        mPlaybackController.setMuted(muted);
	}

    public void setAutoDiscardMedia(boolean autoDiscard) {
        mPlaybackController.setAutoDiscardMedia(autoDiscard);
    }

    /**
     * If the view has no live texture but one is still stored, the player is detached right away.
     * If the view texture is live, the release is deferred to the next onSurfaceTextureDestroyed.
     */
    public void releaseEglSurface(){
        if (mStoredSurfaceTexture != null && !isAvailable()) {
            mStoredSurfaceTexture = null;
            mPlaybackController.setSurface(null);
        }else if(isAvailable()){
            mKeepSurfaceOnDestroy = true;
        }
    }

    public void setBackGrondPlay(boolean mBackgroundPlay) {
        this.mBackgroundPlay = mBackgroundPlay;
    }

    public void setSurfaceAlwaysAvail(boolean available) {
        mSurfaceAlwaysAvail = available;
    }

    public void setVideoLayout(int layout) {
        applyLayout(layout,true);
    }

    /**
     * Clearing mNeedsLayoutFix disables the portrait covering case. Because computeLayout stores
     * width and height, later unforced applyLayout calls keep this fixed size until setVideoLayout
     * forces a fresh one.
     */
    public void setFixedLayout(int mode, int width, int height) {
        mNeedsLayoutFix = false;
        computeLayout(mode, width, height);
    }

    public void setUserAgent(String agent) {
		mPlaybackController.setUserAgent(agent);
    }

    public String getRoomId() {
        return mPlaybackController.getRoomId();
    }

    public String getCdnIp() {
        return mPlaybackController.getCdnIp();
    }

    public int getStreamState() {
        return mPlaybackController.getStreamState();
    }

    public void setDisplayEnabled(final boolean enabled){
        // Does nothing when the state is unchanged, so repeated calls never restart the GL thread.
        if (enabled != mPlaybackController.isDisplayEnabled()) {

            // The GL path is checked before the flag changes: if it was active, its renderer and
            // thread are torn down while the old state still selects it.
            if (mPlaybackController.getVideoType() == 1 && mPlaybackController.isDisplayEnabled()) {
                releaseRenderer();
            }

            mPlaybackController.setDisplayEnabled(enabled);
            // Without a stored view texture nothing is attached here; onSurfaceTextureAvailable
            // will attach it later. The else-if condition is the exact negation of the if, so one
            // of the two branches always runs.
            if (mStoredSurfaceTexture != null) {
                if ((mPlaybackController.getVideoType() == 1 && mPlaybackController.isDisplayEnabled())) {
                    startGlThread(mSurfaceWidth,mSurfaceHeight);
                }else if(mPlaybackController.getVideoType() != 1 || !mPlaybackController.isDisplayEnabled()){
                    mPlaybackController.setSurface(new Surface(mStoredSurfaceTexture));
                }
            }
        }
    }

    public boolean isPlayerAttached(){
        // Returns false instead of failing if the controller is absent.
        return mPlaybackController != null ? mPlaybackController.isDisplayEnabled() : false;
    }

    public void setLooping(boolean isLooping) {
        mPlaybackController.setLooping(isLooping);
    }

    public void setDiscardEnabled(boolean enabled) {
        mPlaybackController.setDiscardEnabled(enabled);
    }
	
	public boolean isPlayerReady(){
        return mPlaybackController.isPlayerReady();
    }

    public int getVideoType(){
        return mPlaybackController.getVideoType();
    }

    public void setARCheck(boolean check){
        mPlaybackController.setARCheck(check);
    }

    public void setDebugger(boolean debugger){
        mPlaybackController.setDebugger(debugger);
    }

    public void setEventInfo(String company,String group,String id){
        StatsParams.setEventInfo(company,group,id);
    }

    public static void setDotEvtCbk(StatsParams.DotEventCallback cbk){
        StatsParams.setDotEvtCbk(cbk);
    }

    public  void  setUserId(String userId){
        StatsParams.setUserId(userId);
    }

    public  void  setRoomId(String roomId){
        StatsParams.setRoomId(roomId);
    }

    public  void  setCatId(String catId){
        StatsParams.setCatId(catId);
    }

    public void setFastOpenType(int iFastOpenType){
        mPlaybackController.setFastOpenType(iFastOpenType);
    }

    public void setAREventListener(MediaPlayerCore.AREventListener arEventListener){
        mPlaybackController.setAREventListener(arEventListener);
    }

    public void setMediaPlayerListener(MediaPlayerListener mediaPlayerListener){
        mMediaPlayerListener = mediaPlayerListener;
    }

    public void setDebugViewListener(IMediaPlayer.OnDebugViewListener onDebugViewCallback){
        mPlaybackController.setDebugViewListener(onDebugViewCallback);
    }

    /**
     * Type 1 forces normal surface handling and a hardware layer. setOpaque(false) lets the
     * transparent clear colour used by the GL path show what lies behind the view.
     */
    public void setVideoType(int iVideoType){
        this.mPlaybackController.setVideoType(iVideoType);
        if (mPlaybackController.getVideoType() == 1) {
            mSurfaceAlwaysAvail = false;
            mBackgroundPlay = false;
            setLayerType(View.LAYER_TYPE_HARDWARE,null);
            setOpaque(false);
            setWillNotCacheDrawing(true);
            setDrawingCacheEnabled(false);
        }
    }

    /**************************** PLAYER LISTENERS AND OLDER API ************************************/

    private MediaPlayerListener mMediaPlayerListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private VideoView.OnRunnablePushListener mPushListener;
    private VideoSizeChangeListener mVideoSizeChangeListener;
    private MediaController mMediaController;
    private int mDecoderType;

    /** The player as IMediaPlayer, handed to the IMediaPlayer listeners. */
    private final IMediaPlayer mMediaPlayer = new IMediaPlayer() {
        @Override
        public int getVideoWidth() {
            return TextureVideoView.this.getVideoWidth();
        }

        @Override
        public int getVideoHeight() {
            return TextureVideoView.this.getVideoHeight();
        }

        @Override
        public boolean isPlaying() {
            return TextureVideoView.this.isPlaying();
        }

        @Override
        public long getCurrentPosition() {
            return TextureVideoView.this.getCurrentPosition();
        }

        @Override
        public long getDuration() {
            return TextureVideoView.this.getDuration();
        }

        @Override
        public MediaInfo getMediaInfo() {
            // A new MediaInfo on every call, carrying this class's tag as the player name and the
            // current CDN IP as metadata.
            MediaInfo info = new MediaInfo();
            info.mMediaPlayerName = TAG;
            info.mMeta.mMediaMeta.putString("cdn_ip", getCdnIp());
            return info;
        }

        @Override
        public void stop() {
            // Both stop and release map to stopPlayback, which is queued on the player executor,
            // so neither blocks the caller.
            stopPlayback();
        }

        @Override
        public void release() {
            stopPlayback();
        }
    };

    /** Hears the player and passes each event to the MediaPlayerListener and the IMediaPlayer listeners set here. */
    private final MediaPlayerListener mEventForwarder = new MediaPlayerListener() {
        @Override
        public void onError(int what, int extra) {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onError(what, extra);
            }
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, what, extra);
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onVideoSizeChanged(width, height);
            }
            if (mVideoSizeChangeListener != null) {
                mVideoSizeChangeListener.onVideoSizeChanged(width, height);
            }
        }

        @Override
        public void onCompletion() {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onCompletion();
            }
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mMediaPlayer);
            }
        }

        @Override
        public void onRenderStarting() {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onRenderStarting();
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mMediaPlayer, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            // Rendering start is also reported to the buffering listener as 100 percent buffered.
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mMediaPlayer, 100);
            }
        }

        @Override
        public void onBufferingStart() {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onBufferingStart();
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mMediaPlayer, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            }
        }

        @Override
        public void onBufferingEnd() {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onBufferingEnd();
            }
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mMediaPlayer, IMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
            }
        }

        @Override
        public void onPrepared() {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onPrepared();
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mMediaPlayer);
            }
        }

        @Override
        public void onSeekComplete() {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onSeekComplete();
            }
        }

        @Override
        public void onConnected() {
            if (mMediaPlayerListener != null) {
                mMediaPlayerListener.onConnected();
            }
        }
    };

    /** Player work runs on the owner's executor once setOnPushRunnable gave one, else on MediaPlayerCore's. */
    private Executor playerExecutor() {
        // Read once into a local, so a concurrent setOnPushRunnable cannot change the target
        // between the null check and the call.
        final VideoView.OnRunnablePushListener push = mPushListener;
        if (push == null) {
            return MediaPlayerCore.getExecutor();
        }
        // A new adapter is made per call, which sends each command through the owner's push
        // listener.
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                push.onRunnablePush(command);
            }
        };
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnPushRunnable(VideoView.OnRunnablePushListener l) {
        mPushListener = l;
    }

    public void setVideoSizeChangeListener(VideoSizeChangeListener l) {
        mVideoSizeChangeListener = l;
    }

    /** Hands the stored texture to the player again if one is held and the GL path is off. */
    public void initPlayer() {
        if (mStoredSurfaceTexture != null
                && (mPlaybackController.getVideoType() != 1 || !mPlaybackController.isDisplayEnabled())) {
            mPlaybackController.setSurface(new Surface(mStoredSurfaceTexture));
        }
    }

    public void setVideoURI(Uri uri) {
        // A null URI stops playback instead of opening.
        if (uri == null) {
            stopPlayback();
            return;
        }
        // The URI host is passed as the CDN IP. For example, a stream from a host such as
        // cdn.example.net opens with that host name.
        openVideo(uri.toString(), uri.getHost());
    }

    /** Stops and forgets the source; a later start needs a new setVideoPath/setVideoURI. */
    public void stopPlayback() {
        final Executor executor = playerExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mPlaybackController.stopPlayback();
            }
        });
    }

    public String getmCdnIp() {
        return getCdnIp();
    }

    public void setAudioEnabled(boolean enabled) {
        setMuted(!enabled);
    }

    /** True once a source is prepared and has not played to its end. */
    public boolean isInPlaybackState() {
        return mPlaybackController.isPrepared() && !mPlaybackController.isCompleted();
    }

    /** True when there is nothing to resume: no source, or it played to its end. */
    public boolean needReopen() {
        int state = mPlaybackController.getStreamState();
        return state == 0 || state == 4;
    }

    public boolean canStart() {
        // True only for a prepared source that is not playing at the moment.
        return mPlaybackController.isPrepared() && !mPlaybackController.isPlaying();
    }

    /** Kept for the player; every decoder plays the same way here. */
    public void setDecoderType(int type) {
        mDecoderType = type;
    }

    public void setDisplaySize(int width, int height) {
        // Keeps the current layout mode and switches to a fixed size, as setFixedLayout does.
        setFixedLayout(mVideoLayout, width, height);
    }

    public void setDisplayParams(int width, int height, int rotate) {
        // The rotation is View.setRotation in degrees, applied to the whole view before the fixed
        // layout.
        setRotation(rotate);
        setFixedLayout(mVideoLayout, width, height);
    }

    public void setMediaController(MediaController controller) {
        // A null controller is stored, but nothing is wired to it.
        mMediaController = controller;
        if (controller == null) {
            return;
        }
        controller.setMediaPlayer(new MediaController.MediaPlayerControl() {
            @Override
            public void start() {
                TextureVideoView.this.start();
            }

            @Override
            public void pause() {
                TextureVideoView.this.pause();
            }

            @Override
            public int getDuration() {
                return TextureVideoView.this.getDuration();
            }

            @Override
            public int getCurrentPosition() {
                return TextureVideoView.this.getCurrentPosition();
            }

            @Override
            public void seekTo(int pos) {
                TextureVideoView.this.seekTo(pos);
            }

            @Override
            public boolean isPlaying() {
                return TextureVideoView.this.isPlaying();
            }

            @Override
            public int getBufferPercentage() {
                // Buffered position as a share of the duration. For example, 30000 ms buffered of
                // 60000 ms gives 30000*100/60000 = 50. A duration of 0 gives 0 rather than
                // dividing by zero.
                int duration = getDuration();
                return duration > 0 ? (int) (getBufferedPosition() * 100 / duration) : 0;
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                // Seeking is offered only when the player reports a positive duration.
                return getDuration() > 0;
            }

            @Override
            public boolean canSeekForward() {
                return getDuration() > 0;
            }

            @Override
            public int getAudioSessionId() {
                // 0 is returned as the audio session ID.
                return 0;
            }
        });
        // The controller positions itself relative to this view.
        controller.setAnchorView(this);
    }

    /**
     * Static so it holds no implicit reference to the view. It calls refreshLayout only while the
     * view is still reachable.
     */
    private static class RefreshTask implements Runnable {
        private WeakReference<TextureVideoView> viewRef;

        RefreshTask(TextureVideoView view) {
            viewRef = new WeakReference<TextureVideoView>(view);
        }

        @Override
        public void run() {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().refreshLayout();
            }
        }
    }

    /**
     * OpenGL rendering path
     **/

    private void releaseEglSurface_(){
        // Runs only when isSurfaceMissing returns true. It makes the context current before
        // destroySurface, then releases the surface context. It must run on the GL thread.
        if(mEglBase != null && mEglBase.isSurfaceMissing()){
            mEglBase.makeCurrent();
            mEglBase.destroySurface();
            mEglBase.releaseSurfaceContext();
        }
    }

    /**
     * Releases the surface state before destroying the context, and nulls the reference so
     * startGlThread will create a new EglBase.
     */
    private void destroyEgl() {
        if (mEglBase != null) {
            releaseEglSurface_();
            mEglBase.destroy();
            mEglBase = null;
        }
    }

    /**
     * Binds the view's SurfaceTexture as the EGL surface only when an EglBase exists,
     * isSurfaceMissing returns false, and the view texture is available.
     */
    private void bindEglSurface() {
        if(mEglBase == null){
            return;
        }

        if(mEglBase.isSurfaceMissing()){
            Log.d(TAG,"mEglBase has no surface");
            return;
        }

        if(!isAvailable()){
            Log.d(TAG,"mEglBase not isAvailable");
            return;
        }
        // A RuntimeException from setSurface is caught and logged after the EGL surface is
        // destroyed, so the posted GL setup can continue.
        try {
            mEglBase.setSurface(getSurfaceTexture());
        }catch (RuntimeException e){
            mEglBase.destroySurface();
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Runs on the GL thread, posted by the frame-available callback. It needs the EGL context
     * current there and returns early once releaseRenderer has cleared the texture.
     */
    public void renderFrame(){
        if (mVideoSurfaceTexture == null) {
            return;
        }
        GLES20.glClearColor(0.0f,0.0f,0.0f,0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // updateTexImage latches the newest decoded frame into the OES texture. The transform
        // matrix read next belongs to that frame.
        mVideoSurfaceTexture.updateTexImage();
        mVideoSurfaceTexture.getTransformMatrix(mTextureMatrix);

        // The renderer is created lazily on the first frame, so it is built on the GL thread with
        // the context current.
        if(mRenderer == null){
            mRenderer = new GlRenderer();
        }

        if(mRenderer != null){
            mRenderer.draw(mTextureId[0],mTextureMatrix,mSurfaceWidth,mSurfaceHeight,0,0,mSurfaceWidth,mSurfaceHeight);
        }

        // Presents the frame on the view surface. The transparent clear above leaves areas the
        // renderer does not draw see-through.
        mEglBase.swapBuffers();
    }

    /**
     * Runs once per GL session: it generates one texture on unit 0, binds it as external OES and
     * wraps it in a SurfaceTexture for the player to decode into.
     */
    private void createSurfaceTexture(){
        if (mVideoSurfaceTexture == null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glGenTextures(1, mTextureId, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId[0]);

            mTextureMatrix = new float[16];
            mVideoSurfaceTexture = new SurfaceTexture(mTextureId[0]);

            // Frames can arrive on another thread, so rendering is posted to the GL handler. After
            // releaseRenderer clears the handler, frames are ignored.
            mVideoSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
                    if(mGlHandler != null) {
                        mGlHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                renderFrame();
                            }
                        });
                    }
                }
            });

            // From here on the player draws into the GL texture, not into the view's texture.
            mPlaybackController.setSurface(new Surface(mVideoSurfaceTexture));
        }
    }

    /**
     * Must not be called on the GL thread: it posts work there and waits on the latch, so it would
     * wait forever.
     */
    public void releaseRenderer(){
        // The player is detached first, so it stops producing frames into the texture being
        // deleted.
        mPlaybackController.setSurface(null);
        if(mGlHandler != null){
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            // GL objects belong to the GL thread's context, so the renderer, the texture and EGL
            // are freed on that thread.
            mGlHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mRenderer != null){
                        mRenderer.release();
                        mRenderer = null;
                    }
                    if(mVideoSurfaceTexture != null){
                        GLES20.glDeleteTextures(1,mTextureId,0);
                        mVideoSurfaceTexture.release();
                        mVideoSurfaceTexture.setOnFrameAvailableListener(null);
                        mVideoSurfaceTexture = null;
                    }
                    destroyEgl();
                    countDownLatch.countDown();
                }
            });
            // The caller blocks until the GL cleanup has run. If interrupted, the trace is printed
            // and teardown continues without waiting.
            try {
                countDownLatch.await();
            }catch (InterruptedException e){
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            mGlHandler = null;
        }
        // The thread is cleared before quit. Quitting it also stops the handler that was just
        // nulled.
        HandlerThread glThread = mGlThread;
        mGlThread = null;
        if(glThread != null){
            glThread.quit();
        }
    }

    /**
     * Each call makes a new thread and handler. Setup is posted, so it runs on that thread after
     * this method returns.
     */
    public void startGlThread(int width, int height){
        mGlThread = new HandlerThread("BIGGIFT_GLTHREAD");
        mGlThread.start();

        mGlHandler = new Handler(mGlThread.getLooper());
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mGlHandler.post(new Runnable() {
            @Override
            public void run() {
                // The EglBase is reused if one survived, and created only when releaseRenderer or
                // destroyEgl has not left one.
                if(mEglBase == null){
                    mEglBase = EglBase.create(null, EglBase.DEFAULT_CONFIG);
                }

                if(!mEglBase.isSurfaceMissing()){
                    bindEglSurface();
                    mEglBase.makeCurrent();
                }

                createSurfaceTexture();

                // Clears the view to transparent once, before the first decoded frame arrives.
                GLES20.glClearColor(0.0f,0.0f,0.0f,0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                mEglBase.swapBuffers();

            }
        });
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        Log.w(TAG, "onWindowVisibilityChanged " + " mSurfaceAlwaysAvail = " + mSurfaceAlwaysAvail + "   this.hashCode = " + this.hashCode());
        // In retained mode, a view becoming visible without a texture gets the stored one back.
        // This happens before super, so the TextureView has a surface when it proceeds.
        if ((mBackgroundPlay || mSurfaceAlwaysAvail) && visibility == View.VISIBLE) {
            if (mStoredSurfaceTexture != null && !isAvailable()) {
                setSurfaceTexture(mStoredSurfaceTexture);
                Log.w(TAG, "onWindowVisibilityChanged:setSurfaceTexture " + " mStoredSurfaceTexture.this = " + mStoredSurfaceTexture);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        Log.w(TAG, "onAttachedToWindow:" + this.hashCode());
        // Tracked only for the log in onSurfaceTextureDestroyed.
        mAttachedWindow = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.w(TAG, "onDetachedFromWindow:" + this.hashCode());
        mAttachedWindow = false;
        super.onDetachedFromWindow();

        // Background play without always-available surfaces drops the texture on detach, so the
        // player is never left drawing into a texture owned by a detached view.
        if(mBackgroundPlay && !mSurfaceAlwaysAvail){
            if(mStoredSurfaceTexture != null){
                mStoredSurfaceTexture = null;
                mPlaybackController.setSurface(null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;

        // The video size is used as the preferred size. It stays 0 until the player reports one.
        if (mPlaybackController != null) {
            height = mPlaybackController.getVideoHeight();
            width = mPlaybackController.getVideoWidth();
        }

        // getDefaultSize returns this preferred size only for an UNSPECIFIED spec. For AT_MOST and
        // EXACTLY specs it returns the spec's size.
        width = getDefaultSize(width,widthMeasureSpec);
        height = getDefaultSize(height,heightMeasureSpec);

        setMeasuredDimension(width,height);
    }

    /**
     * When force is set, or no view size is stored yet, the size is refetched from ViewSizeHelper
     * and the portrait fix is re-armed before the params are computed.
     */
    private void applyLayout(int mode, boolean force) {
        if ((mViewWidth <= 0) || (mViewHeight <= 0) || force) {
            final Pair<Integer, Integer> size = ViewSizeHelper.getViewSize(mContext);    // apply changed size immediately
            mViewWidth = size.first;
            mViewHeight = size.second;
            mNeedsLayoutFix = true;
        }
        computeLayout(mode, mViewWidth, mViewHeight);
    }

    /**
     * Sets centred FrameLayout params from the video's display aspect ratio and the target size.
     * The mode and size are always stored, even when no video size is known yet.
     */
    private void computeLayout(int mode, int width, int height) {
        int surfaceWidth = 0;
        int surfaceHeight = 0;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(surfaceWidth, surfaceHeight);
        // Aspect ratio of the target area. For example, 1080x1920 gives 0.5625.
        float wr = ((float) width) / (float) height;
        int sarNum = mPlaybackController.getVideoSarNum();
        int sarDen = mPlaybackController.getVideoSarDen();
        int videoHeight = mPlaybackController.getVideoHeight();
        int videoWidth = mPlaybackController.getVideoWidth();
        if ((videoHeight > 0) && (videoWidth > 0)) {
            float ar = (float) mPlaybackController.getVideoWidth() / (float) mPlaybackController.getVideoHeight();
            // The sample aspect ratio scales the ratio. For example, 720x576 with SAR 16:15 gives
            // 1.25*16/15 ≈ 1.333.
            if ((sarNum > 0) && (sarDen > 0)) {
                ar = ar * sarNum / sarDen;
            }
            // Mode 0 shows a video smaller than the target at its own height. For example, 640x360
            // in 1080x1920 stays 360*1.777 = 640 by 360.
            if ((mode == 0)
                    && (videoWidth < width) && (videoHeight < height)) {
                surfaceWidth = (int) (videoHeight * ar);
                surfaceHeight = videoHeight;
            } else if (mode == 3) {
                // Mode 3 covers the target and crops the overflow. For example, 1280x720 (ar
                // 1.777) in 1080x1920 (wr 0.5625) gives 1920*1.777 = 3413 by 1920.
                surfaceWidth = wr > ar ? width : (int) (height * ar);
                surfaceHeight = wr < ar ? height : (int) (width / ar);
            } else {
                // For mode 2 both values equal the target size, stretching the video. For every
                // other mode, the lines below replace them.
                boolean full = (mode == 2);
                surfaceWidth = (!full && !(wr < ar)) ? (int) (ar * height) : width;
                surfaceHeight = (!full && !(wr > ar)) ? (int) (width / ar) : height;
                // Fits inside the target. For example, 1280x720 in 1080x1920 gives width 1080 and
                // height 1080/1.777 = 607.
                if (mode != 2) {
                    surfaceWidth = wr < ar ? width : (int) (ar * height);
                    surfaceHeight = wr > ar ? height : (int) (width / ar);
                    // Portrait video in a portrait target uses the covering formula instead. For
                    // example, ar 0.5 in wr 0.5625 gives 1080 by 1080/0.5 = 2160.
                    if (mNeedsLayoutFix) {
                        if ((wr < 1.0) && (ar < 1.0)) {
                            surfaceWidth = wr > ar ? width : (int) (height * ar);
                            surfaceHeight = wr < ar ? height : (int) (width / ar);
                        }
                    }
                }
            }
            // Params are set only when the video has a positive size. Before that, the view keeps
            // its previous params.
            lp.width = surfaceWidth;
            lp.height = surfaceHeight;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            setLayoutParams(lp);
            Log.w(TAG, "VIDEO:" + mPlaybackController.getVideoWidth() + "-" + mPlaybackController.getVideoHeight()
                    + "/" + ar + "[" + mPlaybackController.getVideoSarNum() + "-" + mPlaybackController.getVideoSarDen()
                    + "],Surface:" + videoWidth + "-" + videoHeight+ ",LP:" + lp.width + "-" + lp.height
                    + ",Window:" + width + "-" + height + "/" + wr);
        }
        // The stored size is what later unforced applyLayout calls reuse, including a size given
        // to setFixedLayout.
        mVideoLayout = mode;
        mViewWidth = width;
        mViewHeight = height;
    }

    /**
     * Runs on the UI thread, posted from openVideo, so onMeasure reads the video size again.
     */
    private void refreshLayout() {
        requestLayout();
        invalidate();
    }
}
