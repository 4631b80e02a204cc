package com.live.effects;

import android.content.Context;

import com.live.render.GLRenderState;
import com.live.stream.GLThreadFilter;
import com.live.stream.camera.BeautyWrapper;
import com.live.stream.camera.VideoCache;

/**
 * Beauty for frames whose faces were detected: skin smoothing and whitening from the beauty
 * parameters plus the colour filter, drawn into a texture of the frame's size. The sticker path is
 * kept for the detector-driven sticker renderer.
 */
public class BeautyStickerProcessor {
    private final Context context;
    private GLThreadFilter filter = null;
    private float[] beautyParams = null;
    private String stickerPath = null;

    public BeautyStickerProcessor(Context context) {
        this.context = context;
    }

    public void setBeautyParams(float[] params) {
        beautyParams = params;
        if (filter != null) {
            filter.setBeautyParam(params);
        }
    }

    public void openSticker(String path) {
        stickerPath = path;
    }

    public void closeSticker() {
        stickerPath = null;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    /** Draws the cache's texture with the beauty applied and returns the result's texture id. */
    public int processFrame(VideoCache.TextureCache cache, int filterType) {
        if (filter == null) {
            filter = new GLThreadFilter();
            filter.Init(cache.width, cache.height);
            filter.setBeautyParam(beautyParams);
        }
        int texture = filter.BeautyDrawFrame(cache.textureId, cache.width, cache.height, BeautyWrapper.TYPE_BEAUTY, filterType);
        GLRenderState.reset();
        return texture;
    }

    public void release() {
        if (filter != null) {
            filter.release();
            filter = null;
        }
    }
}
