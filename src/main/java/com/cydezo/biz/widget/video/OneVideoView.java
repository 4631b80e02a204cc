/*
 * Wraps TextureVideoView as a video view that reports player callbacks to listeners set from
 * outside. init registers the view as its own MediaPlayerListener, and each callback below passes
 * the event on to eventListener or sizeChangeListener when one is set, dropping it otherwise.
 * bindEglSurface and createSurfaceTexture clear those listeners, and refreshLayout takes the view
 * out of its parent and tells removedListener. Most methods begin with a PatchProxy check that
 * returns early, or returns the patch's result, when the static changeQuickRedirect handles the
 * call.
 */
package com.cydezo.biz.widget.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.event.GiftAnimEvent;
import com.cydezo.lib.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.widget.TextureVideoView;
import tv.danmaku.ijk.media.widget.MediaPlayerListener;

public class OneVideoView extends TextureVideoView implements MediaPlayerListener  {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag for the log line in setVideoSize.
     */
    private static final String LOG_TAG = OneVideoView.class.getSimpleName();


    public OneVideoView(Context context) {
        super(context);
        init();
    }

    public OneVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OneVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5751, new Class[0], Void.TYPE).isSupported) return;

        // Registers this view for the player callbacks it implements below; AR events go to
        // postRoomEvent.
        setMediaPlayerListener(this);
        setAREventListener(OneVideoView::postRoomEvent);
    }

    /**
     * Posts one GiftAnimEvent carrying the seconds value to the default EventBus, for any
     * subscriber registered there.
     */
    static final void postRoomEvent(long second) {
        EventBus.getDefault().post(new GiftAnimEvent(second));
    }

    public void setVideoSource(String backUpUrl, String url) {
        if (PatchProxy.proxy(new Object[]{backUpUrl, url}, this, changeQuickRedirect, false, 5752, new Class[]{String.class, String.class}, Void.TYPE).isSupported) return;

        // The player takes one address, so url is played and backUpUrl is not used.
        super.setVideoPath(url);
    }

    public void releaseEglSurface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5753, new Class[0], Void.TYPE).isSupported) return;

        super.pause();
    }

    public void destroyEgl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5754, new Class[0], Void.TYPE).isSupported) return;

        super.start();
    }


    /**
     * Logs the size, then lays the picture out with mode 1, the same as resize(1, width, height).
     */
    public void setVideoSize(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5755, new Class[]{int.class, int.class}, Void.TYPE).isSupported) return;

        Log.i(LOG_TAG, "width = " + width + ", height = " + height);
        super.setFixedLayout(1, width, height);
    }

    @Override
    public void setBackGrondPlay(boolean backGrondPlay) {
        // The boolean is boxed as a Byte, 1 or 0, so it can pass through PatchProxy's Object
        // array.
        if (PatchProxy.proxy(new Object[]{new Byte(backGrondPlay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5756, new Class[]{boolean.class}, Void.TYPE).isSupported) return;

        super.setBackGrondPlay(backGrondPlay);
    }

    /**
     * Only forwards. bindEglSurface calls super.releaseRenderer() directly, so a patch on this
     * override does not apply there.
     */
    @Override
    public void releaseRenderer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5757, new Class[0], Void.TYPE).isSupported) return;

        super.releaseRenderer();
    }

    public void bindEglSurface() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5758, new Class[0], Void.TYPE).isSupported) return;

        // Runs super.releaseRenderer() first, then detaches the event, size and buffering
        // listeners. Callers must set them again to get further callbacks.
        super.releaseRenderer();
        eventListener = null;
        sizeChangeListener = null;
        setMediaBufferingIndicator(null);
    }

    /**
     * Clears the same three listeners as bindEglSurface but leaves the renderer alone.
     */
    public void createSurfaceTexture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5759, new Class[0], Void.TYPE).isSupported) return;

        eventListener = null;
        sizeChangeListener = null;
        setMediaBufferingIndicator(null);
    }

    @Override
    public boolean isPrepared() {
        // When a patch handles the call, its Boolean result is unboxed and returned; otherwise the
        // parent's state is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5760, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return super.isPrepared();
    }

    @Override
    public boolean isPlayerReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5761, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }

        return super.isPlayerReady();
    }

    @Override
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5762, new Class[0], Void.TYPE).isSupported) return;

        super.start();
    }

    @Override
    public void onPrepared() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5763, new Class[0], Void.TYPE).isSupported) return;

        // These callbacks reach eventListener only while it is set; after bindEglSurface or
        // createSurfaceTexture they are dropped until it is set again.
        if (eventListener != null) {
            eventListener.onPrepared();
        }
    }

    @Override
    public void onRenderStarting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5764, new Class[0], Void.TYPE).isSupported) return;

        // Outside release builds, shows the current source address as a long toast; a null source
        // shows nothing, and the listener is told either way.
        if (!BaseApplication.isRelease()) {
            String url = getDataSource();
            if (url != null) {
                ToastUtils.show(url, Toast.LENGTH_LONG);
            }
        }
        if (eventListener != null) {
            eventListener.onRenderStarting();
        }
    }

    /**
     * Seek completion has no listener here, and this method has no patch check.
     */
    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onBufferingStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5765, new Class[0], Void.TYPE).isSupported) return;

        if (eventListener != null) {
            eventListener.onBufferingStart();
        }
    }

    @Override
    public void onBufferingEnd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5766, new Class[0], Void.TYPE).isSupported) return;

        if (eventListener != null) {
            eventListener.onBufferingEnd();
        }
    }

    @Override
    public void onCompletion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5767, new Class[0], Void.TYPE).isSupported) return;

        if (eventListener != null) {
            eventListener.onCompletion();
        }
    }

    /**
     * Connection events are ignored and reach no listener.
     */
    @Override
    public void onConnected() {
    }

    @Override
    public void onError(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, 5768, new Class[]{int.class, int.class}, Void.TYPE).isSupported) return;

        // The two error codes are passed on unchanged.
        if (eventListener != null) {
            eventListener.onError(i, i2);
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5769, new Class[]{int.class, int.class}, Void.TYPE).isSupported) return;

        // Size changes go to sizeChangeListener, not to eventListener.
        if (sizeChangeListener != null) {
            sizeChangeListener.videoSizeChange(width, height);
        }
    }

    /**
     * Set through the setters below. bindEglSurface and createSurfaceTexture clear the first two,
     * while removedListener stays until replaced and is read only by refreshLayout.
     */
    private VideoViewEventListener eventListener;
    private VideoSizeChangeListener sizeChangeListener;
    private RemovedFromLiveRoomListener removedListener;


    public void setOnVideoViewEventListener(VideoViewEventListener listener) {
        this.eventListener = listener;
    }

    public void setOnVideoSizeChangeListener(VideoSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public void setOnRemovedFromLiveRoom(RemovedFromLiveRoomListener listener) {
        this.removedListener = listener;
    }

    /**
     * Mirrors the player callbacks, each called from the matching method above when set;
     * onSeekComplete and onConnected have no counterpart.
     */
    public interface VideoViewEventListener {

        public void onPrepared();

        public void onRenderStarting();

        public void onBufferingStart();

        public void onBufferingEnd();

        public void onCompletion();

        public void onError(int i, int i2);
    }

    public interface VideoSizeChangeListener {
        /**
         * Gets the new video width and height from onVideoSizeChanged.
         */
        public void videoSizeChange(int width, int height);
    }

    /**
     * view removed
     */
    public interface RemovedFromLiveRoomListener {
        /**
         * Receives this view after refreshLayout has removed it from its parent.
         */
        void onRemoved(View v);
    }

    /**
     * Continues playback after a pause.
     */
    public void resume() {
        // Goes through the overridden start, so its patch check applies.
        start();
    }

    public void stopPlayer() {
        // Calls the inherited stop, which this class does not override.
        stop();
    }

    /**
     * True once the source is prepared, whether playing or paused.
     */
    public boolean isInPlaybackState() {
        return isPrepared();
    }

    public void togglePlayback() {
        // Playing pauses through the inherited pause; any other state starts through the
        // overridden start.
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * The chosen decoding; the player plays the same way either way, the choice is kept for it.
     */
    public void setHardwareEnabled(boolean enabled) {
        hardwareDecode = enabled;
    }

    public void setHardwareDecode(boolean enabled) {
        // Same effect as setHardwareEnabled, as both write hardwareDecode.
        hardwareDecode = enabled;
    }

    public boolean isHardwareDecode() {
        return hardwareDecode;
    }

    public void unbindEgl() {
        // Goes through the overridden releaseRenderer, so its patch check applies, unlike the
        // direct parent call in bindEglSurface.
        releaseRenderer();
    }

    /**
     * Lays the picture out in the given mode and box.
     */
    public void resize(int mode, int width, int height) {
        setFixedLayout(mode, width, height);
    }

    /**
     * Takes this shared view out of its parent without telling the removed listener.
     */
    public void detach() {
        // The cast assumes the parent is a ViewGroup; a null parent means the view is already
        // detached, and nothing happens.
        ViewGroup group = (ViewGroup) getParent();
        if (group != null) {
            group.removeView(this);
        }
    }

    /**
     * False until one of the setters is called; isHardwareDecode returns it.
     */
    private boolean hardwareDecode;

    public void refreshLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5770, new Class[0], Void.TYPE).isSupported) return;

        // Only removes the view, and nothing here adds it back. removedListener hears of it only
        // when a parent existed, while detach never tells it.
        ViewGroup group = (ViewGroup) getParent();
        if (group != null) {
            group.removeView(this);
            if (removedListener != null) {
                removedListener.onRemoved(this);
            }
        }
    }
}
