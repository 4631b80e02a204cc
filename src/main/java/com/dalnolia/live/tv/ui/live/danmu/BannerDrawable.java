package com.dalnolia.live.tv.ui.live.danmu;

import com.cydezo.biz.widget.danmu.BitmapShaderDrawable;

/**
 * A banner piece of a gift danmaku whose image loads asynchronously. The loaded flag is set once
 * the load has finished, whether it succeeded (the bitmap is set) or failed (no bitmap), so the
 * banner can be shown when all of its pieces are done.
 */
public class BannerDrawable extends BitmapShaderDrawable {
    private boolean loaded;

    public BannerDrawable() {
        super();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
