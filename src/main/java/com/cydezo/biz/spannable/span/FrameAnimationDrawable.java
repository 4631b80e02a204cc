/*
 * Builds an AnimationDrawable from a raw resource: FrameDecoder reads the stream, each decoded
 * bitmap becomes a BitmapDrawable added with its delay, and the drawable takes the first frame's
 * size as its bounds. Playback is stepped by the caller: nextFrame advances a local index and
 * notifies the listener, and getCurrentFrame and getFrameDuration read the frame at that index.
 * The index is kept apart from AnimationDrawable's own running state.
 */
package com.cydezo.biz.spannable.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.RawRes;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;

/**
 * 使用{@link FrameDecoder}从raw资源解码出各帧，逐帧播放的{@link AnimationDrawable}
 */
public class FrameAnimationDrawable extends AnimationDrawable {
    private int frameIndex = 0;

    private FrameListener listener;

    public FrameAnimationDrawable(Context context, @RawRes int rawResId, FrameListener listener) {
        super();
        this.listener = listener;
        Pair<InputStream, Integer> stream = openFrameStream(context, rawResId);
        // If the resource cannot be opened, the drawable keeps zero frames.
        if (stream == null) {
            return;
        }

        FrameDecoder decoder = new FrameDecoder();
        decoder.read(stream.first);

        for (int index = 0; index < decoder.getFrameCount(); index++) {
            Bitmap bitmap = decoder.getFrame(index);
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            addFrame(drawable, decoder.getDelay(index));
            if (index == 0) {
                setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    private Pair<InputStream, Integer> openFrameStream(Context context, @RawRes int rawResId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(rawResId);
            // Only available() can raise the caught IOException; openRawResource reports a missing
            // resource with an unchecked exception.
            return Pair.create(inputStream, inputStream.available());
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 切换到下一帧
     */
    public void nextFrame() {
        // Wraps around, e.g. with 4 frames, index 3 advances to 0.
        frameIndex = (frameIndex + 1) % this.getNumberOfFrames();
        if(listener != null){
            listener.onFrameChanged();
        }
    }

    /***
     * 当前帧的播放时长
     */
    public int getFrameDuration() {
        return getDuration(frameIndex);
    }

    /***
     * 当前帧
     */
    public Drawable getCurrentFrame() {
        return getFrame(frameIndex);
    }

    /**
     * 帧的变化监听
     */
    public void setFrameListener(FrameListener listener) {
        this.listener = listener;
    }

    public interface FrameListener{
        /**
         * 帧变化监听
         */
        void onFrameChanged();
    }
}
