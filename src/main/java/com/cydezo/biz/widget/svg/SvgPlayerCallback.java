/*
 * Receives the SVGA parse result and playback events. When parsing completes, onComplete wraps the
 * video in a drawable and plays it once in the given image view. In non-looping mode, onRepeat
 * stops the animation after its pass, and onFinished hides the view and notifies the listener. A
 * parse error only shows a toast. The source file, when one is given, is deleted as soon as
 * playback starts.
 */
package com.cydezo.biz.widget.svg;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cydezo.biz.widget.gift.ActionCallback;
import com.cydezo.lib.util.FileUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import java.io.File;

/**
 * 播放svga回调
 */
public class SvgPlayerCallback implements SVGAParser.ParseCompletion, SVGACallback {

    public static final String TAG = "SVGPlayer";

    private ActionCallback listener;
    /**
     * Set by each startPlayback call. While true, onRepeat and onFinished neither stop nor hide
     * anything.
     */
    private boolean looping = false;
    private SVGAImageView imageView;
    private File file;

    public SvgPlayerCallback(SVGAImageView imageView, File file) {
        this.imageView = imageView;
        this.file = file;
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        //play once
        playOnce(new SVGADrawable(videoItem));
    }

    @Override
    public void onError() {
        ToastUtils.show("动画解析失败");
    }

    @Override
    public void onFinished() {
        Logger.log(TAG, (Object) "onFinished");
        if (!looping) {
            imageView.setVisibility(View.GONE);
            if (listener != null) {
                listener.onAction();
            }
        }
    }

    @Override
    public void onRepeat() {
        Logger.log(TAG, (Object) "onRepeat");
        if (!looping) {
            imageView.stopAnimation();
        }
    }

    public void playOnce(SVGADrawable drawable) {
        startPlayback(drawable, false);
    }

    /**
     * setLoops gets 0 for endless looping and 1 for a single pass. This callback is registered so
     * onRepeat and onFinished reach it.
     */
    public void startPlayback(SVGADrawable drawable, boolean loop) {
        looping = loop;
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(drawable);
        imageView.startAnimation();
        // The view is cleared once the animation stops, so no last frame stays on screen before it
        // is hidden.
        imageView.setClearsAfterStop(true);
        imageView.setCallback(this);
        if (loop) {
            imageView.setLoops(0);
        } else {
            imageView.setLoops(1);
        }
        // The file is deleted here because the drawable already holds the parsed video.
        if (file != null) {
            FileUtils.deleteFile(file);
        }
    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onPause() {

    }
}
