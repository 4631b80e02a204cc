/*
 * Plays a mount's SVGA animation and its sound when onMountShow is called with a mount id. The
 * id's decimal string is the key for both the animation stream and the sound file in
 * MountSmallCache. A missing stream, a parser error or an exception from parse each end the
 * request at once through endListener. After a successful parse, playback goes to
 * SvgPlayerCallback, whose done signal reaches the same listener through SmallSvgaDoneCallback and
 * endAnimation. setMountAnimationEndListener supplies that listener, and while it is null every
 * end report is skipped.
 */
package com.cydezo.biz.widget.mount;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.MountSmallCache;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.svg.SvgPlayerCallback;
import com.cydezo.lib.util.log.Logger;

import java.io.FileInputStream;

/**
 * 座驾资源动画控件
 */
public class MountSmallSvgaView extends SVGAImageView implements RoomEnterNotifyView.SvgaMountListener {

    /**
     * The field is read when each end event fires, not captured at start, so the listener set at
     * that moment is the one notified.
     */
    private RoomEnterNotifyView.AnimationEndListener endListener;

    public MountSmallSvgaView(Context context) {
        super(context);
    }

    public MountSmallSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MountSmallSvgaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MountSmallSvgaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMountShow(int mountId) {
        // For mountId 1024 the lookup key is "1024".
        FileInputStream resource = MountSmallCache.openSvgaStream(getContext(), String.valueOf(mountId));
        if (resource == null) { // 没资源就不要播放了
            // The end is still reported, so the listener does not wait on an animation that will
            // never start.
            if (endListener != null) {
                endListener.onAnimationEnd2();
            }
            return;
        }

        SVGAParser parser = new SVGAParser(getContext());

        try {
            parser.parse(resource, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable mDrawable = new SVGADrawable(videoItem);
                    // The sound file is looked up under the same id string, resolved with the
                    // application context instead of the view's.
                    SvgPlayerCallback svgPlayerCallback = new SvgPlayerCallback(MountSmallSvgaView.this,
                            MountSmallCache.getSoundFile(BaseApplication.getContext(), String.valueOf(mountId)));

                    svgPlayerCallback.setListener(new SmallSvgaDoneCallback(new Runnable() {
                        @Override
                        public void run() {
                            endAnimation();
                        }
                    }));
                    svgPlayerCallback.playOnce(mDrawable);
                }

                final void endAnimation() {
                    if (endListener != null) {
                        endListener.onAnimationEnd2();
                    }
                }

                @Override
                public void onError() {
                    if (endListener != null) {
                        endListener.onAnimationEnd2();
                    }
                }
            });
        } catch (Exception e) {
            // A failure thrown by parse itself is logged by its message and then handled like
            // onError.
            Logger.log(e.getMessage());
            if (endListener != null) {
                endListener.onAnimationEnd2();
            }
        }
    }

    @Override
    public void setMountAnimationEndListener(RoomEnterNotifyView.AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    public interface MountSmallEndListener {
        void onEnd();
    }

    /**
     * Its methods take a mount id and an end listener, matching the onMountShow and
     * setMountAnimationEndListener pair of this view.
     */
    public interface MountSmallLoader {
        void loadMount(int mountId);

        void setEndListener(RoomEnterNotifyView.AnimationEndListener endListener);
    }
}
