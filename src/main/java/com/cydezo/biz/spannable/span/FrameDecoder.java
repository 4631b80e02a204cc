package com.cydezo.biz.spannable.span;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes every frame of a GIF stream up front (through Glide's {@link GifDecoder}) and keeps each
 * frame as its own bitmap together with its delay in milliseconds.
 */
public class FrameDecoder {
    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /**
     * Reads and decodes the whole stream and closes it. A stream that is not a GIF leaves no
     * frames.
     */
    public void read(InputStream inputStream) {
        frames.clear();
        delays.clear();
        GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            @Override
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            @Override
            public void release(Bitmap bitmap) {
                // frames are copied out, so the decoder's own bitmaps need no pooling
            }
        });
        int length = 0;
        try {
            length = inputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // read() closes the stream itself
        if (decoder.read(inputStream, length) != GifDecoder.STATUS_OK) {
            return;
        }
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                break;
            }
            // the decoder draws the next frame over the same bitmap, so each one is copied
            frames.add(frame.copy(Bitmap.Config.ARGB_8888, false));
            delays.add(decoder.getDelay(i));
        }
        decoder.clear();
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int index) {
        return frames.get(index);
    }

    public int getDelay(int index) {
        return delays.get(index);
    }
}
