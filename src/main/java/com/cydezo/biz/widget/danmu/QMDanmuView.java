/*
 * Turns chat socket messages into right-to-left scrolling bullet comments. They are shown only
 * while the view is visible and in landscape. postDanmu hands each message to a six-thread pool.
 * The worker reads the saved danmu settings and applies transparency and text scale to the shared
 * DanmakuContext. A normal message gets the default avatar bitmap and is built at once. A noble
 * message instead goes through loadAvatar, whose image callback continues the work. addDanmaku2
 * builds the danmaku and adds it if the screen is still landscape. Noble danmaku carry a tag map
 * with the head bitmap, medal bitmap and colour, which QMVerCacheStuffer draws. The pool is shut
 * down on detach, after pause, stop and clear, and is rebuilt on attach.
 */
package com.cydezo.biz.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageCallback;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.thread.NamedThreadFactoryBuilder;
import com.cydezo.biz.spannable.span.RoundedTagSpan;
import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.api.impl.endpoint.EnvConfig;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

public class QMDanmuView extends DanmakuView {

    /**
     * Installed with QMVerCacheStuffer in initView. When the library releases a danmaku, spanned
     * text is replaced by an empty string, so the danmaku no longer holds the span objects.
     * prepareDrawing does nothing.
     */
    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    /**
     * Used as both core and maximum pool size, so at most six messages are processed at once and
     * the rest wait in the unbounded queue.
     */
    private static final int THREAD_COUNT = 6;

    /**
     * Lower bound applied before doubling: a stored size progress of 0.1 is raised to 0.2 and
     * gives scale 0.4, while 0.6 gives 1.2.
     */
    private static float minSizeProgress = 0.2f;    //弹幕最小文字字号
    /**
     * Reloaded from preferences for every message, and written from pool threads.
     */
    private DanmuSettingModel danmuSetting;         //弹幕设置
    /**
     * Checked twice, in postDanmu and again in addDanmaku2, so a message still queued or
     * downloading when the screen turns portrait is not added.
     */
    boolean landscape = false;                      //屏幕是否横屏
    private Context context;

    /**
     * Replaced in initView by the density-adapted size, then given to every danmaku that is
     * created.
     */
    private float textSize = 13f;                   //弹幕默认大小
    private float defaultAlpha = 1f;                //未设置直播间弹幕透明度值时的默认alpha值
    private float defaultScale = 1f;

    private ExecutorService executor; // 线程池
    private DanmakuContext danmakuContext;

    private HashMap<String, Object> tagMap = new HashMap<>();

    public QMDanmuView(Context context) {
        this(context, null);
    }

    public QMDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // setTextDirection exists only from API 17, so older devices keep the default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        initView();
    }

    private void initView() {
        // With an unbounded queue, AbortPolicy can only reject tasks after shutdown, which is why
        // postDanmu can throw while the view is detached.
        ThreadFactory factory = new NamedThreadFactoryBuilder().nameFormat("json-pool-%d").build();
        executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), factory, new ThreadPoolExecutor.AbortPolicy());
        // 竖屏不显示弹幕
        landscape = isLandscape();

        //适配不同分辨率的手机，设置弹幕默认大小
        textSize = DensityUtilsAliases.adaptTextSize(null, textSize);

        // 设置最大显示行数 //这个参数放在prepare前加载
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Only scrolling danmaku get a line limit here.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 16); // 滚动弹幕最大显示16行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // 从右到左做滚动的弹幕可以重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        // 顶部固定的弹幕可以重叠
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // The context must be fully configured, including the cache stuffer and proxy, before
        // prepare receives it.
        danmakuContext = DanmakuContext.create();
        //设置弹幕样式
        danmakuContext
                .setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                //设置是否启用合并重复弹幕
                .setDuplicateMergingEnabled(false)
                //设置弹幕滚动速度系数,只对滚动弹幕有效
                .setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1.0f)
                //设置缓存绘制填充器
                .setCacheStuffer(new QMVerCacheStuffer(getContext()), cacheProxy)
                //设置最大显示行数
                .setMaximumLines(maxLinesPair);

        // The parser returns an empty collection, so nothing is preloaded and every danmaku
        // arrives live through addDanmaku.
        prepare(new BaseDanmakuParser() {
            @Override
            public IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        // Playback starts as soon as the engine reports prepared. The other callbacks are no-ops.
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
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
        // The FPS overlay appears only when the build type is not release, the environment is
        // debug and the enable_test_danmu preference is true.
        showFPS(!"release".equals(AppEnv.getBuildType()) && EnvConfig.isDebug() && PreferenceHelper.getDefault().getBoolean("enable_test_danmu"));
        enableDanmakuDrawingCache(true);
    }

    private boolean isLandscape() {
        return ScreenUtils.isLandscape();
    }

    /**
     * landscape is otherwise read only once, in initView, so callers must report rotations here
     * for postDanmu and addDanmaku2 to follow them.
     */
    public void setScreenOrientation(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * 发送弹幕
     */
    public void postDanmu(NewDanmuSocketModel socketModel) {
        // Drops the message when it is null, has no chat body, the view is hidden or the screen is
        // portrait. execute throws while onDetachedFromWindow has the pool shut down, until
        // onAttachedToWindow creates a new one.
        if (socketModel == null || !this.isShown() || socketModel.roomChatDown == null || !landscape) {
            return;
        }
        executor.execute(() -> showDanmu(socketModel));
    }

    /**
     * 显示弹幕
     */
    final void showDanmu(NewDanmuSocketModel socketModel) {
        // The nobleman flag decides between the immediate default-avatar path and the asynchronous
        // avatar download.
        boolean isNoble = socketModel.roomChatDown.asNobleman;
        showDanmuWithSettings(socketModel, isNoble);
    }

    /**
     * 根据弹幕设置显示弹幕.
     */
    final void showDanmuWithSettings(final NewDanmuSocketModel socketModel, final boolean isNoble) {
        try {
            // Any exception in this block, including one from reading settings, ends the call
            // silently and the message is dropped.
            danmuSetting = PreferenceHelper.getSettings().getObject(DanmuSettingModel.class);

            //改变弹幕的透明度
            if (danmuSetting.sizeProgress == -1F) {
                // Both values go onto the shared context, so the latest message's settings apply
                // to the whole view, not just to this danmaku.
                setDanmakuTransparency(defaultAlpha);
                setScaleTextSize(defaultScale);
            } else {
                setDanmakuTransparency(danmuSetting.alphaProgress);
                if (danmuSetting.sizeProgress <= minSizeProgress) {
                    setScaleTextSize(doubleScale(minSizeProgress));
                } else {
                    setScaleTextSize(doubleScale(danmuSetting.sizeProgress));
                }
            }

            //判断显示普通 OR 贵族弹幕
            //普通弹幕
            if (!isNoble) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.img_default_avatar);
                if (drawable != null) {
                    Bitmap bitmap = BitmapUtils.toBitmap(drawable);
                    // If the default avatar can't be turned into a bitmap, the message is dropped.
                    if (bitmap == null) {
                        return;
                    }
                    addDanmaku2(socketModel, bitmap, isNoble);
                }
            }
            //贵族弹幕
            else {
                // From here the noble path is asynchronous: this method returns, and the danmaku
                // is added later from the image callback.
                ThreadUtils.post(() -> loadAvatar(socketModel, isNoble));
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * The portrait URL has its scheme expanded before download. On success the bitmap is resized
     * to 68x68. On failure the default avatar is used, and the message is dropped if that drawable
     * or its bitmap is null.
     */
    final void loadAvatar(final NewDanmuSocketModel socketModel, final boolean asNoble) {
        ImageLoaders.downloadBitmapWithContext(getContext(),
                ImageUrls.expandScheme(socketModel.roomChatDown.user.portrait), new ImageCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        Bitmap headBitmap = BitmapUtils.resize(bitmap, 68, 68);
                        addDanmaku2(socketModel, headBitmap, asNoble);
                    }

                    @Override
                    public void onFailure() {
                        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.img_default_avatar);
                        if (drawable != null) {
                            Bitmap bitmap = BitmapUtils.toBitmap(drawable);
                            if (bitmap == null) {
                                return;
                            }
                            addDanmaku2(socketModel, bitmap, asNoble);
                        }
                    }
                });
    }

    /**
     * A null danmaku means creation failed, and the message is skipped. The landscape flag is read
     * again because it may have changed since postDanmu checked it.
     */
    private void addDanmaku2(NewDanmuSocketModel socketModel, Bitmap headBitmap, boolean asNoble) {
        BaseDanmaku danmaku;
        if (asNoble) {
            danmaku = createNobleDanmaku(socketModel, headBitmap);
        } else {
            danmaku = createNormalDanmaku(socketModel);
        }

        if (danmaku == null) {
            return;
        }

        if (landscape) {
            addDanmaku(danmaku);
        }
    }

    /**
     * 弹幕透明度
     */
    public void setDanmakuTransparency(float transparency) {
        danmakuContext.setDanmakuTransparency(transparency);
    }

    /**
     * 弹幕缩放
     */
    public void setScaleTextSize(float scaleSize) {
        danmakuContext.setScaleTextSize(scaleSize);
    }

    /**
     * 普通的弹幕
     */
    private BaseDanmaku createNormalDanmaku(NewDanmuSocketModel socketModel) {
        try {
            if (socketModel == null || socketModel.roomChatDown == null) {
                return null;
            }
            // The time is set to the current engine time so the danmaku enters right away.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return null;
            }
            danmaku.text = socketModel.roomChatDown.txt;
            danmaku.padding = 7; // 弹幕在上下左右的边距
            danmaku.priority = 0; // 0可能会被各种过滤器过滤并隐藏显示，1则不会
            danmaku.isLive = true; // 是否是直播弹幕
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = textSize;
            //弹幕颜色
            if (socketModel.roomChatDown.type == 1 && socketModel.roomChatDown.barrageColor != 0) {
                final int colorVaule = Color.parseColor("#" + ColorUtil.toHex(socketModel.roomChatDown.barrageColor));
                danmaku.text = Spannable.buildSizedText(socketModel.roomChatDown.user != null
                        && !TextUtils.isEmpty(socketModel.roomChatDown.user.nickname)
                        ? socketModel.roomChatDown.user.nickname + ":" + socketModel.roomChatDown.txt
                        : socketModel.roomChatDown.txt, colorVaule);
                danmaku.textColor = Color.WHITE;
                return danmaku;
            }
            //弹幕边框颜色
            if (socketModel.roomChatDown.user != null && socketModel.roomChatDown.user.uid == UserInfoCache.getUid()) {
                danmaku.borderColor = Color.parseColor("#62CAE4");
            }
            //弹幕颜色
            if (socketModel.golden_guard()) {
                //金色守护
                danmaku.textColor = ContextCompat.getColor(getContext(), R.color.danmu_guard_name);
            } else {
                // The hex form is padded to at least 6 digits, so 0xFF0000 becomes #ff0000 and
                // 0xFF00 becomes #00ff00.
                danmaku.textColor = socketModel.roomChatDown.color != 0 ? Color.parseColor(String.format("#%06x", socketModel.roomChatDown.color)) : Color.WHITE;
            }
            //弹幕阴影色
            danmaku.textShadowColor = Color.BLACK;
            return danmaku;
        } catch (Exception e) {
            return null;
        }
    }

    private BaseDanmaku createNobleDanmaku(NewDanmuSocketModel socketModel, Bitmap headBitmap) {
        try {
            if (socketModel == null || socketModel.roomChatDown == null) {
                return null;
            }
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return null;
            }
            danmaku.text = socketModel.roomChatDown.txt;
            danmaku.padding = 7; // 弹幕在上下左右的边距
            danmaku.priority = 0; // 0可能会被各种过滤器过滤并隐藏显示，1则不会
            danmaku.isLive = true; // 是否是直播弹幕
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = textSize;
            // A null weight counts as 0. The weight selects both the name colour and the small
            // medal.
            int weight = socketModel.roomChatDown.nobleman.weight != null ? socketModel.roomChatDown.nobleman.weight : 0;
            //弹幕昵称颜色
            String nobleColor = NobleResources.getNobleColor(weight);
            //贵族的icon
            Bitmap nobleBitmap = BitmapUtils.toBitmap(NobleResources.getSmallMedalDrawable(weight, getContext()));
            //弹幕昵称
            if (!TextUtils.isEmpty(nobleColor)) {
                final int colorVaule = Color.parseColor(nobleColor);
                danmaku.text = Spannable.buildSizedTextPx(socketModel.roomChatDown.user != null
                        && !TextUtils.isEmpty(socketModel.roomChatDown.user.nickname)
                        ? socketModel.roomChatDown.user.nickname + ":" + socketModel.roomChatDown.txt
                        : socketModel.roomChatDown.txt, colorVaule);
                danmaku.textColor = Color.WHITE;
                // 每条弹幕使用独立的tag
                tagMap = new HashMap<>();
                tagMap.put("headBitmap", headBitmap);
                tagMap.put("nobleBitmap", nobleBitmap);
                tagMap.put("nobleColor", nobleColor);
                danmaku.setTag(tagMap);
                return danmaku;
            }
            //弹幕边框颜色
            if (socketModel.roomChatDown.user.uid == UserInfoCache.getUid()) {
                danmaku.borderColor = Color.parseColor("#62CAE4");
            }
            //弹幕阴影色
            danmaku.textShadowColor = Color.BLACK;
            return danmaku;
        } catch (Exception e) {
            return null;
        }
    }

    private SpannableStringBuilder createSpannedText(String text, int colorValue) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new RoundedTagSpan(colorValue, DensityUtilsAliases.toPx(15.0F)), 0, ssb.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Maps a settings progress onto a text scale: 0.5 gives 1.0 and 0.8 gives 1.6.
     */
    public float doubleScale(float value) {
        return value * 2;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow shuts the pool down, so a view that is attached again needs a new
        // pool before postDanmu can submit work.
        if (executor == null || executor.isShutdown()) {
            ThreadFactory factory = new NamedThreadFactoryBuilder().nameFormat("json-pool-%d").build();
            executor = new ThreadPoolExecutor(THREAD_COUNT, THREAD_COUNT,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), factory, new ThreadPoolExecutor.AbortPolicy());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback is paused, stopped and cleared first. shutdown then lets queued tasks finish
        // but rejects new ones.
        pause();
        stop();
        clear();
        if (executor != null) {
            executor.shutdown();
        }
    }
}
