/*
 * Video view for MP4 gift animations that adds itself to a parent, plays, and removes itself when
 * done, reporting through a PlayerListener. initAnimView runs from each constructor. It sets video
 * type 1, hides the view and installs a media listener that passes completion and render start on
 * to the PlayerListener and logs the other player events. That listener reads parent and listener
 * at the moment each event fires, so attachTo and setIPlayerListener still take effect when called
 * after construction. GiftAnimController creates one per MP4 gift, attaches it, sets the listener
 * and then sets the video path.
 */
package com.cydezo.biz.giftplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.log.Logger;

import tv.danmaku.ijk.media.widget.TextureVideoView;

public class Mp4AnimView extends TextureVideoView {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set before initAnimView runs, since field initializers run after super() and before the rest
     * of the constructor body.
     */
    private final String logTag = getClass().getSimpleName();

    /**
     * Within this class, onComplete covers both normal completion and the error path for video
     * types other than 1, and onRenderStart fires when rendering begins.
     */
    public interface PlayerListener {
        void onComplete();

        void onRenderStart();

        void onError();
    }

    public Mp4AnimView(Context context) {
        super(context);
        initAnimView();
    }

    public Mp4AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimView();
    }

    public Mp4AnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimView();
    }

    private void initAnimView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setDisplayEnabled(true);
        // Type 1 selects the onError branch that keeps the view attached.
        setVideoType(1);
        // Hidden until the owner's onRenderStart sets visibility, so nothing shows before the
        // first frame renders.
        setVisibility(View.GONE);
        bringToFront();
        setMediaPlayerListener(new tv.danmaku.ijk.media.widget.MediaPlayerListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onError(int errorCode, int extraCode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), new Integer(extraCode)}, this, patchRedirect, false, 3228, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, (Object) (errorCode + " " + extraCode));
                // For type 1, as set in initAnimView, the view only stops and releases its EGL
                // surface; it stays in parent and no PlayerListener method is called.
                if (getVideoType() == 1) {
                    Mp4AnimView.this.setDisplayEnabled(false);
                    Mp4AnimView.this.stop();
                    Mp4AnimView.this.releaseEglSurface();
                } else {
                    // For other types the view detaches and reports onComplete, so the owner can
                    // move on.
                    Mp4AnimView.this.stop();
                    if (parent != null) {
                        parent.removeView(Mp4AnimView.this);
                    }
                    if (listener != null) listener.onComplete();
                }
            }

            @Override
            public void onCompletion() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3229, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The view is detached before onComplete runs, so the owner finds it already gone.
                Mp4AnimView.this.stop();
                // parent is null if attachTo was never called; in that case only the listener is
                // notified.
                if (parent != null) parent.removeView(Mp4AnimView.this);
                if (listener != null) listener.onComplete();
            }

            @Override
            public void onRenderStarting() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3230, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, (Object) "onRenderStarting");
                // listener may be null if setIPlayerListener was never called.
                if (listener != null) listener.onRenderStart();
            }

            // The buffering, prepare, size, seek and connect events below are only logged.
            @Override
            public void onBufferingStart() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3231, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, (Object) "onBufferingStart");
            }

            @Override
            public void onBufferingEnd() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3232, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, (Object) "onBufferingEnd");
            }

            @Override
            public void onPrepared() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3233, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, (Object) "onPrepared");
            }

            @Override
            public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                if (PatchProxy.proxy(new Object[]{new Integer(videoWidth), new Integer(videoHeight)}, this, patchRedirect, false, 3234, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, (Object) "onVideoSizeChange");
            }

            @Override
            public void onSeekComplete() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3235, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, (Object) "onSeekComplete");
            }

            @Override
            public void onConnected() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3236, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Logger.log(logTag, (Object) "onConnected");
            }
        });
    }

    /**
     * Set by attachTo; used to detach the view on completion or on a non-type-1 error.
     */
    private ViewGroup parent;
    private PlayerListener listener;

    public void attachTo(ViewGroup parent) {
        if (PatchProxy.proxy(new Object[]{parent}, this, patchRedirect, false, 3227, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fails here at once instead of later, when removeView would hit a null parent.
        if (parent == null) {
            throw new NullPointerException("parent cannot be null!");
        }
        this.parent = parent;
        // ViewGroup.addView throws IllegalStateException if this view already has a parent, so
        // each instance is attached once.
        parent.addView(this);
    }

    /**
     * Replaces any earlier listener; the media callbacks read this field at event time.
     */
    public void setIPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }
}
