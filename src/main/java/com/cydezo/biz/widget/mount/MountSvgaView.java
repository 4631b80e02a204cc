/*
 * Plays a mount's SVGA animation and sound when onMountShow receives a mount id, looking both up
 * in MountResourceCache under the id's decimal string. A path that cannot play ends the request
 * straight through endListener: no cached stream, a parse error, or an exception thrown by parse.
 * A successful parse builds a drawable and hands it to SvgPlayerCallback's playOnce, whose
 * completion runs endAnimation through SvgaDoneCallback. The listener comes from
 * setMountAnimationEndListener and may be null.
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
import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.cydezo.biz.widget.enter.RoomEnterNotifyView;
import com.cydezo.biz.widget.svg.SvgPlayerCallback;
import com.cydezo.lib.util.log.Logger;

import java.io.FileInputStream;

/**
 * 座驾资源动画控件
 */
public class MountSvgaView extends SVGAImageView implements RoomEnterNotifyView.SvgaMountListener {

    private RoomEnterNotifyView.AnimationEndListener endListener;

    public MountSvgaView(Context context) {
        super(context);
    }

    public MountSvgaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MountSvgaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MountSvgaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMountShow(int mountId) {
        FileInputStream resource = MountResourceCache.openSvgaStream(getContext(), String.valueOf(mountId));
        if (resource == null) { // 没资源就不要播放了
            // The end is still signalled so the listener is not left without an end report.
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
                    SvgPlayerCallback svgPlayerCallback = new SvgPlayerCallback(MountSvgaView.this,
                            MountResourceCache.getSoundFile(BaseApplication.getContext(), String.valueOf(mountId)));

                    // Completion is routed through endAnimation, so success and failure reach the
                    // listener the same way.
                    svgPlayerCallback.setListener(new SvgaDoneCallback(new Runnable() {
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
            // Only the message is logged, then the end is reported as onError would.
            Logger.log(e.getMessage());
            if (endListener != null) {
                endListener.onAnimationEnd2();
            }
        }
    }

    /**
     * May be set or replaced at any time; each end event reads the field when it fires.
     */
    @Override
    public void setMountAnimationEndListener(RoomEnterNotifyView.AnimationEndListener endListener) {
        this.endListener = endListener;
    }
}
