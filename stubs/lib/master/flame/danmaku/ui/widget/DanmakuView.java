// Stand-in for DanmakuFlameMaster's DanmakuView: keeps the danmakus it is given and reports prepared/shown through its Callback.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Danmakus pending = new Danmakus();
    private final Danmakus visible = new Danmakus();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private DanmakuContext config;
    private BaseDanmakuParser parser;
    private volatile boolean prepared;
    private volatile boolean started;
    private volatile boolean paused;
    private boolean shown = true;
    private boolean drawingCache;
    private long startUptime;
    private long startPosition;
    private int nextLine;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.parser = parser;
        this.config = config;
        if (config != null) {
            config.setDisplayerSize(getWidth(), getHeight(), getResources().getDisplayMetrics().density);
        }
        if (parser != null) {
            parser.setConfig(config).setTimer(timer);
            if (config != null) {
                parser.setDisplayer(config.getDisplayer());
            }
            IDanmakus parsed = parser.getDanmakus();
            if (parsed != null) {
                for (BaseDanmaku item : parsed.getCollection()) {
                    pending.addItem(item);
                }
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        item.setTimer(timer);
        if (started && !paused) {
            showItem(item);
        } else {
            pending.addItem(item);
        }
    }

    private void showItem(final BaseDanmaku item) {
        BaseCacheStuffer stuffer = config != null ? config.cacheStuffer : null;
        if (stuffer != null) {
            stuffer.prepare(item, false);
        }
        if (item.textSize > 0) {
            paint.setTextSize(item.textSize);
        }
        if (stuffer != null) {
            stuffer.measure(item, paint, false);
        }
        float lineHeight = Math.max(item.paintHeight, 1f);
        item.layout(getWidth(), (nextLine++ % 8) * lineHeight);
        item.setShown(true);
        visible.addItem(item);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.danmakuShown(item);
                }
            }
        });
    }

    private void releaseItems(IDanmakus items) {
        BaseCacheStuffer stuffer = config != null ? config.cacheStuffer : null;
        if (stuffer != null) {
            for (BaseDanmaku item : items.getCollection()) {
                stuffer.releaseResource(item);
            }
        }
        items.clear();
    }

    @Override
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        pending.clear();
        if (isClearDanmakusOnScreen) {
            clearDanmakusOnScreen();
        }
    }

    @Override
    public void clearDanmakusOnScreen() {
        releaseItems(visible);
    }

    @Override
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus copy = new Danmakus();
        for (BaseDanmaku item : visible.getCollection()) {
            copy.addItem(item);
        }
        return copy;
    }

    @Override
    public void start() {
        start(0);
    }

    @Override
    public void start(long position) {
        startPosition = position;
        startUptime = SystemClock.uptimeMillis();
        started = true;
        paused = false;
        for (BaseDanmaku item : pending.getCollection()) {
            showItem(item);
        }
        pending.clear();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            startPosition = getCurrentTime();
        }
        paused = true;
    }

    @Override
    public void resume() {
        if (paused) {
            startUptime = SystemClock.uptimeMillis();
            paused = false;
            for (BaseDanmaku item : pending.getCollection()) {
                showItem(item);
            }
            pending.clear();
        }
    }

    @Override
    public void stop() {
        started = false;
        paused = false;
    }

    @Override
    public void release() {
        stop();
        prepared = false;
        pending.clear();
        releaseItems(visible);
        if (parser != null) {
            parser.release();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void seekTo(Long ms) {
        startPosition = ms == null ? 0 : ms;
        startUptime = SystemClock.uptimeMillis();
        timer.update(startPosition);
    }

    @Override
    public void show() {
        shown = true;
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        shown = false;
        setVisibility(INVISIBLE);
    }

    @Override
    public boolean isShown() {
        return shown && super.isShown();
    }

    @Override
    public long getCurrentTime() {
        long now = started && !paused ? startPosition + SystemClock.uptimeMillis() - startUptime : startPosition;
        timer.update(now);
        return now;
    }

    @Override
    public DanmakuContext getConfig() {
        return config;
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    @Override
    public boolean isDanmakuDrawingCacheEnabled() {
        return drawingCache;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        clickListener = listener;
    }

    @Override
    public OnDanmakuClickListener getOnDanmakuClickListener() {
        return clickListener;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void clear() {
        clearDanmakusOnScreen();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (config != null) {
            config.setDisplayerSize(w, h, getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Danmakus hit = new Danmakus();
            for (BaseDanmaku item : visible.getCollection()) {
                if (event.getX() >= item.getLeft() && event.getX() <= item.getRight()
                        && event.getY() >= item.getTop() && event.getY() <= item.getBottom()) {
                    hit.addItem(item);
                }
            }
            boolean handled = !hit.isEmpty() && clickListener.onDanmakuClick(hit);
            if (!handled) {
                clickListener.onViewClick(this);
            }
        }
        return true;
    }
}
