/*
 * Shows danmu entries as right-to-left scrolling text on a danmaku-library view. The constructor
 * builds a fixed pool of worker threads and a DanmakuContext with stroke style, no duplicate
 * merging, faster scrolling, a 16-line scroll limit and overlap flags, prepares it with an empty
 * parser and starts drawing once prepared. Entries arrive through setDanmuModel or pushModel,
 * which hand each one to the pool; a worker applies the saved transparency and size settings to
 * the shared context, builds a BaseDanmaku timed at the view's current time and adds it. Detaching
 * from the window stops drawing and shuts the pool down, after which new entries are dropped.
 */
package com.cydezo.module.vod.danmu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import com.cydezo.lib.util.log.Logger;

import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.thread.ThreadFactoryBuilder;
import com.cydezo.module.vod.R;
import com.cydezo.module.vod.model.VodDanmuFlutterModel;
import com.cydezo.module.vod.util.ScreenUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import la.ixlevel.live.callback.UserInfoCache;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class VODDanmuView extends DanmakuView implements BroadcastListener {
    /**
     * Lower bound for the saved size setting: anything at or below it is raised to it, so the
     * smallest scale addModel applies is getSize(0.2) = 0.4.
     */
    private static float DANMU_TEXT_MINVALUE = .2f;
    private HashMap<String, Object> mapTag;
    /**
     * Core and maximum size of the worker pool are both this value, so up to six entries are built
     * at the same time.
     */
    private static final int SOCKET_THREAD_COUNT = 6;
    private DanmakuContext mContext;
    private ExecutorService jsonPaserThreadPool;

    /**
     * Starts as 17 and is converted once to pixels in initDanmuWidget; every danmu created later
     * copies this converted size.
     */
    private float danmu_text_size = 17;
    /**
     * Defaults applied when no settings are saved or sizeProgress is -1.
     */
    private float danmu_text_alpha = 1.0f;
    private float danmu_text_scale = 1.0f;
    /**
     * Overwritten by every worker on each entry, so concurrent workers share and replace this one
     * field.
     */
    private DanmuSettingModel mSettingModel;

    public VODDanmuView(Context context) {
        this(context, null);
    }

    public VODDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VODDanmuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mapTag = new HashMap<>();
        // setTextDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        initDanmuWidget();
    }

    /**
     * 初始化弹幕控件
     */
    private void initDanmuWidget() {
        ThreadFactory namedThreadFactory = new ThreadFactoryBuilder()
                .setNameFormat("json-pool-%d").build();
        // The queue is unbounded, so AbortPolicy rejects tasks only once the pool is shut down;
        // pushModel checks isShutdown first to avoid that exception.
        jsonPaserThreadPool = new ThreadPoolExecutor(SOCKET_THREAD_COUNT, SOCKET_THREAD_COUNT,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                namedThreadFactory,
                new ThreadPoolExecutor.AbortPolicy());
        // Converted through DensityUtilsAliases.toPx with no context; this runs once per view
        // because initDanmuWidget is only called from the constructor.
        danmu_text_size = DensityUtilsAliases.toPx(null, danmu_text_size);
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 16); // 滚动弹幕最大显示16行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Both scrolling and fixed-top danmus are marked in the overlap map passed to
        // preventOverlapping.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        mContext = DanmakuContext.create();

        // Stroke width 3 outlines the text; duplicate merging is off so identical texts each
        // appear; the 1f scale is only a start value, since addModel resets the scale for every
        // entry.
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.5f).setScaleTextSize(1f)
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter) // 图文混排使用SpannedCacheStuffer
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        //初始化弹幕数据
        prepare(new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                return new Danmakus();
            }
        }, mContext);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Drawing starts as soon as the library reports the view prepared.
                start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });

        showFPS(false);
        enableDanmakuDrawingCache(true);
    }

    /**
     * Instance initializers run after super(...) and before the rest of the constructor, so this
     * proxy already exists when initDanmuWidget passes it to setCacheStuffer.
     */
    private final BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // 在这里, 你可以做些释放资源操作（例如bitmap.recycle);
            // 该方法非常重要，请记得处理
            if (danmaku.text instanceof Spanned) {
                // Replacing a spanned text with an empty string drops the references to its spans,
                // such as the ImageSpan drawables; plain string texts are left unchanged.
                danmaku.text = "";
            }
        }
    };

    /**
     * 将数据包装成BaseDanmaku对象
     */
    public void pushModel(VodDanmuFlutterModel.DataBean dataBean) {
        // A null entry, or any entry after onDetachedFromWindow has shut the pool down, is dropped
        // without notice.
        if (dataBean == null || jsonPaserThreadPool.isShutdown()) {
            return;
        }
        // Six threads pick up tasks concurrently, so entries pushed close together may be added in
        // a different order than they were pushed.
        jsonPaserThreadPool.execute(() -> {
            addModel(dataBean);
        });
    }

    private void addModel(VodDanmuFlutterModel.DataBean dataBean) {
        try {
            // Settings are reread for every danmu and applied to the shared context, so they
            // affect every danmu on screen; with none saved yet the defaults apply. Any exception
            // drops this danmu and is logged.
            mSettingModel = PreferenceHelper.getInstance().getObject(DanmuSettingModel.class);
            if (mSettingModel == null || mSettingModel.sizeProgress == -1) {
                setDanmakuTransparency(danmu_text_alpha);
                setScaleTextSize(danmu_text_scale);
            } else {
                setDanmakuTransparency(mSettingModel.alphaProgress);
                // Example: sizeProgress 0.1 is raised to 0.2 and scaled to 0.4; sizeProgress 0.5
                // passes through and becomes 1.0.
                if (mSettingModel.sizeProgress <= DANMU_TEXT_MINVALUE) {
                    setScaleTextSize(getSize(DANMU_TEXT_MINVALUE));
                } else {
                    setScaleTextSize(getSize(mSettingModel.sizeProgress));
                }
            }
            showColorOrNobleDanmu(dataBean, null);
        } catch (Exception ex) {
            Logger.log(ex.toString());
        }
    }

    private void showColorOrNobleDanmu(VodDanmuFlutterModel.DataBean model, Bitmap bitmap) {
        BaseDanmaku danmakuModel = this.createDanmuModel(model);
        // Creation returns null on a null model, a null factory result or any exception, and the
        // entry is then skipped.
        if (danmakuModel == null) {
            return;
        }
        // Runs on a pool thread, not the UI thread.
        this.addDanmaku(danmakuModel);
    }

    /**
     * Also callable directly, but addModel overwrites the value on the next entry.
     */
    public void setDanmakuTransparency(float f) {
        mContext.setDanmakuTransparency(f);
    }

    public void setScaleTextSize(float f) {
        mContext.setScaleTextSize(f);
    }

    /**
     * 设置普通弹幕内容
     */
    private BaseDanmaku createDanmuModel(VodDanmuFlutterModel.DataBean model) {
        if (model == null) {
            return null;
        }
        try {
            // Every entry becomes a right-to-left scrolling danmu.
            BaseDanmaku danmakuModel = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmakuModel == null) {
                return null;
            }

            danmakuModel.userHash = model.id;
            danmakuModel.text = model.content;
            danmakuModel.padding = 7;
            danmakuModel.priority = 0;
            danmakuModel.isLive = true;
            // Timed at the view's current time so it shows at once; the entry's timeOffset is not
            // used here.
            danmakuModel.setTime(getCurrentTime());
            danmakuModel.textSize = danmu_text_size;
            // Entries whose uid matches the cached user id get a coloured border; all others have
            // none set here.
            if (model.uid == UserInfoCache.getUid()) {
                danmakuModel.borderColor = Color.parseColor("#62CAE4");
            }
            danmakuModel.textColor = Color.WHITE;
            // A black shadow keeps white text readable, unlike the transparent shadow used for up
            // and down count danmus.
            danmakuModel.textShadowColor = Color.BLACK;
            return danmakuModel;
        } catch (Exception ex) {
            Logger.log(ex.toString());
        }
        return null;
    }

    /**
     * 根据model生成带赞踩数的弹幕对象
     */
    private BaseDanmaku createZanCaiDanmuModel(VodDanmuFlutterModel.DataBean model, Bitmap bitmap) {
        if (model == null) {
            return null;
        }
        try {
            BaseDanmaku danmakuModel = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmakuModel == null) {
                return null;
            }
            danmakuModel.text = createZanCaiSpannable(model.content, model.up, model.down);
            danmakuModel.padding = 7;
            danmakuModel.priority = 0;
            danmakuModel.isLive = true;
            danmakuModel.setTime(getCurrentTime());
            danmakuModel.textSize = danmu_text_size;
            danmakuModel.textColor = Color.WHITE;
            danmakuModel.textShadowColor = Color.TRANSPARENT;
            return danmakuModel;
        } catch (Exception ex) {
            Logger.log(ex.toString());
        }
        return null;
    }

    /**
     * 在内容后拼接赞踩数，并给占位符设置图标、给数字设置字号
     */
    private SpannableStringBuilder createZanCaiSpannable(String content, int topCount, int bottomCount) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        Drawable drawable = getResources().getDrawable(R.drawable.ic_launcher);
        // Fixed 28 by 28 pixel bounds, whatever the text size or screen density.
        drawable.setBounds(0, 0, 28, 28);
        // The ImageSpan draws the drawable in place of the three placeholder characters it covers.
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);

        String topText = "" + topCount;
        String bottomText = "" + bottomCount;
        String linkText = content + " xxx " + topText + " xxx " + bottomText + " ";
        int start = linkText.indexOf("xxx");
        int end = start + "xxx".length();
        int start2 = linkText.indexOf("xxx", end);
        int end2 = start2 + "xxx".length();
        int start3 = linkText.indexOf(topText);
        int end3 = start3 + topText.length();
        int start4 = linkText.indexOf(bottomText);
        int end4 = start4 + bottomText.length();
        spannableString.append(linkText);
        // A count of exactly 100 leaves its placeholder and number as plain text, with no icon and
        // no size span.
        if (topCount != 100) {
            spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtil.dp2px(getContext(), 11), true);
            spannableString.setSpan(sizeSpan, start3, end3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (bottomCount != 100) {
            // A new ImageSpan is needed here because setting the same span object a second time
            // would move it off the first placeholder.
            spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(ScreenUtil.dp2px(getContext(), 11), true);
            spannableString.setSpan(sizeSpan2, start4, end4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Broadcasts are received but ignored.
     */
    @Override
    public void onReceive(String action, Intent intent) {

    }

    /**
     * The lock only covers the hand-off to the pool; the danmu is built later on a worker thread
     * without it.
     */
    public synchronized void setDanmuModel(VodDanmuFlutterModel.DataBean bean) {
        if (bean != null) {
            pushModel(bean);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
        stop();
        clear();
        // shutdownNow interrupts running workers and drops queued entries; the pool is created
        // only in the constructor, so a view attached again ignores every later entry.
        jsonPaserThreadPool.shutdownNow();
    }

    /**
     * Maps a size setting to a text scale by doubling it, for example 0.5 to 1.0 and 0.2 to 0.4.
     */
    public float getSize(float defaValue) {
        return (float) (defaValue * 2.0);
    }
}
