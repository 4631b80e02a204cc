// Stand-in for DanmakuFlameMaster's DanmakuContext: the settings a danmaku view draws with.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Typeface;

import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuContext {
    public static final int DANMAKU_STYLE_STROKEN = IDisplayer.DANMAKU_STYLE_STROKEN;
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public int danmakuStyle = IDisplayer.DANMAKU_STYLE_DEFAULT;
    public float transparency = 1f;
    public byte updateMethod;
    public float scaleTextSize = 1f;
    public float scrollSpeedFactor = 1f;
    public boolean duplicateMergingEnabled;
    public boolean alignBottom;
    public int margin;
    public Typeface font;
    public Map<Integer, Integer> maximumLines;
    public Map<Integer, Boolean> overlapping;
    public BaseCacheStuffer cacheStuffer;
    private final SimpleDisplayer displayer = new SimpleDisplayer();

    /** The drawing surface: the view that prepares with this context sets its size. */
    static class SimpleDisplayer implements IDisplayer {
        int width;
        int height;
        float density = 1f;

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public float getDensity() {
            return density;
        }
    }

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public IDisplayer getDisplayer() {
        return displayer;
    }

    /** Called by the view that uses this context, with its size. */
    public void setDisplayerSize(int width, int height, float density) {
        displayer.width = width;
        displayer.height = height;
        displayer.density = density;
    }

    public DanmakuContext setDanmakuStyle(int style, float... values) {
        danmakuStyle = style;
        return this;
    }

    public DanmakuContext setDanmakuTransparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    public DanmakuContext setScaleTextSize(float scale) {
        scaleTextSize = scale;
        return this;
    }

    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        duplicateMergingEnabled = enabled;
        return this;
    }

    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines = pairs;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> pairs) {
        overlapping = pairs;
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        if (stuffer != null) {
            stuffer.setProxy(proxy);
        }
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer) {
        return setCacheStuffer(stuffer, null);
    }

    public DanmakuContext setTypeface(Typeface font) {
        this.font = font;
        return this;
    }

    public DanmakuContext setDanmakuMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public DanmakuContext alignBottom(boolean alignBottom) {
        this.alignBottom = alignBottom;
        return this;
    }
}
