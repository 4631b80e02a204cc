/*
 * Plays a tag animation in SVGA format for a numeric id and reports completion through an optional
 * end listener. onProgress looks up the cached animation stream for the id and parses it with a
 * completion callback. On success it hands the drawable to a SvgPlayerCallback, which plays it
 * once with the sound file cached under the same id. A missing stream, a parse error or an
 * exception while parsing each report the end at once, so a caller waiting on the listener can
 * move on.
 */
package com.cydezo.biz.widget.gift;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.MountResourceCache;
import com.cydezo.biz.strategy.cache.TagResourceCache;
import com.cydezo.biz.widget.svg.SvgPlayerCallback;
import com.cydezo.lib.util.log.Logger;

import java.io.FileInputStream;

public class AcrossTagSvgView extends SVGAImageView implements AcrossTagSvg.SvgaPlayer {
    /**
     * Shared by every patch check in this class, including those inside the anonymous parse
     * callback; when the proxy reports a call as supported, the method returns without running its
     * own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Null until setAcrossTagSvgaEndListener is called; every end notification checks it first, so
     * an end without a listener is simply dropped.
     */
    private AcrossTagSvg.EndListener endListener;

    public AcrossTagSvgView(Context context) {
        super(context);
    }

    public AcrossTagSvgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AcrossTagSvgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AcrossTagSvgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onProgress(int id) {
        if (PatchProxy.proxy(new Object[]{id}, this, patchRedirect, false, 5475, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The id becomes its decimal string as the cache key, e.g. id 42 looks up "42"; a null
        // stream means nothing is cached for it.
        final FileInputStream in = TagResourceCache.openSvgaStream(getContext(), String.valueOf(id));
        if (in == null) {
            if (endListener != null) {
                endListener.onEnd();
            }
        } else {
            SVGAParser parser = new SVGAParser(getContext());
            try {
                parser.parse(
                        in,
                        "",
                        new SVGAParser.ParseCompletion() {

                            @Override
                            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                                if (PatchProxy.proxy(new Object[]{videoItem}, this, patchRedirect, false, 5476, new Class[]{SVGAVideoEntity.class}, void.class).isSupported) {
                                    return;
                                }
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                // The sound is looked up in the mount resource cache under the
                                // same string key as the animation, using the application context
                                // rather than the view's.
                                SvgPlayerCallback svgPlayerCallback = new SvgPlayerCallback(AcrossTagSvgView.this, MountResourceCache.getSoundFile(BaseApplication.getContext(), String.valueOf(id)));
                                // On the success path the end listener is reached only through
                                // this player callback's listener, so the end is reported when
                                // SvgPlayerCallback fires it.
                                svgPlayerCallback.setListener(() -> notifyEnd());
                                svgPlayerCallback.playOnce(drawable);
                            }

                            void notifyEnd() {
                                if (endListener != null) {
                                    endListener.onEnd();
                                }
                            }

                            @Override
                            public void onError() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5477, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                if (endListener != null) {
                                    endListener.onEnd();
                                }
                            }
                        });

            } catch (Exception e) {
                // Failures thrown by parse are logged and handled like onError, reporting the end
                // so the caller is not left waiting.
                Logger.error(e.getMessage());
                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        }
    }

    /**
     * Reports the end of the tag animation to the end listener, if one is set.
     */
    final void handleAction() {
        if (endListener != null) {
            endListener.onEnd();
        }
    }

    /**
     * Replaces any earlier listener; passing null turns end notifications off.
     */
    @Override
    public void setAcrossTagSvgaEndListener(AcrossTagSvg.EndListener listener) {
        endListener = listener;
    }
}
