/*
 * Receives chat messages as broadcasts and shows them as scrolling danmaku over the live view, but
 * only in landscape. onReceive filters by action, orientation and a stored toggle; showDanmu then
 * checks visibility and the isHorizontal flag and hands the message to a pool of 6 threads. On a
 * worker thread, prepareDanmu applies the stored transparency and scale to the shared
 * DanmakuContext and builds either a plain or a noble danmaku. A noble danmaku first waits for an
 * avatar bitmap, then carries a tag map that QMVerCacheStuffer uses to draw it. Detaching
 * unregisters the receiver, stops the engine and shuts the pool down; attaching again recreates
 * the pool.
 */
package com.dalnolia.live.tv.ui.live.danmu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.sylarix.utils.image.ImageLoader;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.helper.NobleDrawableHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.spannable.span.RoundedTagSpan;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DimenUtil;
import com.cydezo.lib.util.DisplayUtil;
import com.cydezo.lib.util.PreferenceUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.utils.Spannable;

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

public class QMDanmuView extends DanmakuView implements BroadcastListener {

    private static final int THREAD_POOL_SIZE = 6;
    private Context context;
    ListBroadCastReceiver broadcastReceiver;
    /**
     * Worker pool for building danmaku off the caller's thread. It is shut down in
     * onDetachedFromWindow and replaced in onAttachedToWindow, so the field must not be cached
     * elsewhere.
     */
    ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);

    private DanmakuContext danmakuContext;
    /**
     * Passed to the engine with the cache stuffer. When the engine releases a danmaku,
     * releaseResource drops Spanned text by replacing it with an empty string; plain String text
     * is kept.
     */
    private final BaseCacheStuffer.Proxy cacheProxy = new BaseCacheStuffer
            .Proxy() {

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean
                fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) { // 释放Spanned文本
                danmaku.text = "";
            }
        }

    };

    private DanmuSettingModel settingModel;
    /**
     * Orientation gate, set from the display at init and later by setScreenOrientation. It is
     * checked in showDanmu and again in addDanmakuItem, so an item finished after a switch to
     * portrait is discarded.
     */
    boolean isHorizontal = false;

    /**
     * Given in sp here and converted to px once in initDanmaku; every created danmaku uses that px
     * value.
     */
    private float danmuTextSize = 17.0f;
    /**
     * Lower bound for sizeProgress. Because progressToScale doubles the value, the smallest text
     * scale that can be applied is 0.4.
     */
    private static float MIN_SIZE_PROGRESS = .2f;
    private float defaultAlpha = 1f;
    private float defaultScale = 1f;
    /**
     * Scratch map refilled for each noble danmaku; each danmaku receives its own copy, so later
     * refills do not change earlier items.
     */
    private HashMap<String, Object> tagData = new HashMap<>();

    public QMDanmuView(Context context) {
        this(context, null);
    }

    public QMDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMDanmuView(Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr);
        this.context = context;
        // setTextDirection exists only from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES
                .JELLY_BEAN_MR1) {
            setTextDirection(TEXT_DIRECTION_LTR);
        }
        initDanmaku();
    }

    /**
     * Order matters: the receiver is registered first, then the initial orientation is read, then
     * the context is configured. The context uses a stroke style of width 3, scroll speed 1.5 and
     * at most 16 lines for right-to-left scrolling items. prepare gets an empty parser, so every
     * item comes from addDanmaku, and the callback starts playback once the engine is prepared.
     */
    private void initDanmaku() {
        // 注册广播
        registerBroadcastReceiver(context);
        isHorizontal = isDanmuAllowed();
        danmuTextSize = DimenUtil.spToPx(null,
                danmuTextSize);
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 16); // 滚动弹幕最大显示16行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
                .setDuplicateMergingEnabled(false).setScrollSpeedFactor(1.5f)
                .setScaleTextSize(1f)
                .setCacheStuffer(new QMVerCacheStuffer(getContext()), cacheProxy)
                .setMaximumLines(maxLinesPair);
        // The parser yields an empty Danmakus, so nothing is preloaded and all items are added
        // live.
        prepare(new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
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
        showFPS(false);
        // Turns on the drawing cache, so the cache stuffer's measure and draw methods produce the
        // cached images.
        enableDanmakuDrawingCache(true);
    }

    /**
     * 注册广播
     *
     * @param context
     */
    private void registerBroadcastReceiver(Context context) {
        // Registers this view as the listener for a single action; onDetachedFromWindow undoes it.
        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("BROAD_NEW_DANMU_MODEL");
        broadcastReceiver.register();

    }

    /**
     * 横屏才弹幕显示
     *
     * @return
     */
    private boolean isDanmuAllowed() {
        return DisplayUtil.isLandscape();
    }

    /**
     * Portrait clears the view's animation. Landscape sends the "BROAD_ACTION_HOR_DANMU"
     * broadcast. In both cases the flag controls whether later messages are accepted.
     */
    public void setScreenOrientation(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        if (!isHorizontal) {
            clearAnimation();
        } else {
            Intent intent = new Intent("BROAD_ACTION_HOR_DANMU");
            BroadcastSender.send(intent);
        }
    }

    /**
     * 显示弹幕
     *
     * @param model
     */
    public void showDanmu(final NewDanmuSocketModel model) {
        // A message is dropped without a trace if it is null, has no roomChatDown, the view is not
        // shown, or the view is not in landscape.
        if (model == null || !isShown() || model.roomChatDown ==
                null || !isHorizontal) {
            return;
        }
        // asNobleman picks the noble path, which loads a bitmap before creating the item.
        executor.execute(() -> prepareDanmu(model, model.roomChatDown.asNobleman));
    }

    /**
     * 准备添加弹幕
     *
     * @param model
     * @param hasNoble 是否有贵族权限
     */
    private void prepareDanmu(final NewDanmuSocketModel model, final
    boolean
            hasNoble) {
        // Settings are reread from preferences for every message, so changes apply from the next
        // danmaku on. Any exception here, such as one from a missing settings object or a null
        // user, is swallowed and the message is not shown.
        try {
            // 设置样式
            settingModel = PreferenceUtil.getDefault()
                    .getObject
                            (DanmuSettingModel.class);
            // A sizeProgress of -1 restores full opacity and scale 1.
            if (settingModel.sizeProgress == -1) {
                // 恢复默认
                setDanmakuTransparency(defaultAlpha);
                setScaleTextSize(defaultScale);
            } else {
                // 自行设置
                //  弹幕透明度
                setDanmakuTransparency(settingModel.alphaProgress);
                //  弹幕显示大小（倍数）
                if (settingModel.sizeProgress <=
                        MIN_SIZE_PROGRESS) {
                    setScaleTextSize(progressToScale
                            (MIN_SIZE_PROGRESS));
                } else {
                    setScaleTextSize(progressToScale
                            (settingModel.sizeProgress));
                }
            }

            if (hasNoble) {
                // The portrait URI comes from UserCache.getUser(). The item is added from the load
                // callback, and if loading fails nothing is added.
                String avatarUrl = UserCache.getUser().getMediumPortraitUri().toString();
                ImageLoader.loadBitmap(avatarUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        // Resized to 68×68 before being stored in the danmaku's tag for drawing.
                        Bitmap avatarBitmap = BitmapUtils.resize(bitmap, 68, 68);
                        addDanmakuItem(model, avatarBitmap, hasNoble);
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            } else {
                this.addDanmakuItem(model, null, hasNoble);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 添加弹幕
     *
     * @param model
     * @param avatarBitmap
     * @param hasNoble     是否有贵族权限
     */
    private void addDanmakuItem(NewDanmuSocketModel model, Bitmap avatarBitmap, boolean
            hasNoble) {
        // Can be reached from a worker thread or an image-load callback, which is why isHorizontal
        // is checked again here rather than trusted from showDanmu.
        BaseDanmaku danmaku;
        if (hasNoble) {
            danmaku = createNobleDanmaku(model, avatarBitmap);
        } else {
            danmaku = createPlainDanmaku(model);
        }
        if (danmaku != null && isHorizontal) {
            addDanmaku(danmaku);
        }
    }


    /**
     * 设置弹幕透明度
     *
     * @param progress
     */
    public void setDanmakuTransparency(final float progress) {
        danmakuContext.setDanmakuTransparency(progress);
    }

    /**
     * 设置弹幕缩放倍数
     *
     * @param progress
     */
    public void setScaleTextSize(final float progress) {
        danmakuContext.setScaleTextSize(progress);
    }

    /**
     * Maps a progress value linearly to a text scale: 0.5 becomes 1.0 (normal size) and 1.0
     * becomes 2.0.
     */
    public float progressToScale(float progress) {
        return 2 * progress;
    }


    /***
     * 创建普通弹幕
     *
     * @param model
     * @return
     */
    private BaseDanmaku createPlainDanmaku(NewDanmuSocketModel model) {
        // Returns null if the model or roomChatDown is missing, if the factory gives no item, or
        // if any step throws; addDanmakuItem skips null.
        BaseDanmaku danmaku = null;
        try {
            if (model == null || model.roomChatDown == null) {
                return danmaku;
            }

            // 滚动弹幕
            danmaku = danmakuContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return danmaku;
            }

            danmaku.text = model.roomChatDown.txt;
            danmaku.padding = 7;
            danmaku.priority = 0;
            danmaku.isLive = true;
            // Timing the item at the engine's current time makes it enter right away instead of
            // being scheduled.
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = danmuTextSize;
            // type＝1且设置了弹幕颜色时为彩色弹幕
            if (model.roomChatDown.type == 1 && model.roomChatDown.barrageColor != 0) {
                // 设置字体颜色&描边
                int boardColor = Color.parseColor("#" + ColorUtil.toHex(model
                        .roomChatDown.barrageColor));
                String name;
                if (model.roomChatDown.user != null &&
                        !TextUtils.isEmpty(model.roomChatDown.user.nickname)) {
                    name = model.roomChatDown.user.nickname + ":" + model
                            .roomChatDown.txt;
                } else {
                    name = model.roomChatDown.txt;
                }
                danmaku.text = Spannable.textWithDpSpan(name,
                        boardColor);
                danmaku.textColor = Color.WHITE;
            } else {
                // 自己发的弹幕加边框
                if (model.roomChatDown.user != null && model.roomChatDown.user.uid == UserCache.getUid()) {
                    danmaku.borderColor = Color.parseColor("#62CAE4");
                }
                int defaultColor = Color.WHITE;
                // The guard check wins over any color in the message.
                if (model.golden_guard()) {
                    danmaku.textColor = getResources().getColor(R.color
                            .danmu_guard_name);
                } else {
                    // A color of 0 means white. Otherwise the int is written as hex padded to at
                    // least 6 digits, for example 0xFF8800 becomes "#ff8800" and 0xFF00 "#00ff00".
                    danmaku.textColor = model.roomChatDown.color != 0 ? Color
                            .parseColor(String.format("#%06x", model.roomChatDown.color)) :
                            defaultColor;
                }
                // Non-colored items get a black shadow for contrast.
                danmaku.textShadowColor = Color.BLACK;
            }
        } catch (Exception e) {
            danmaku = null;
        }
        return danmaku;
    }

    /***
     * 创建带贵族模板弹幕
     *
     * @param model
     * @return
     */
    private BaseDanmaku createNobleDanmaku(NewDanmuSocketModel
                                                   model, Bitmap avatarBitmap) {
        // Same null rules as createPlainDanmaku. A null nobleman.level counts as level 0, while a
        // null nobleman throws and the catch returns null. Only a non-empty level color sets a
        // tag; untagged items fall back to the default rendering in the stuffer.
        BaseDanmaku danmaku = null;
        try {
            if (model == null || model.roomChatDown == null) {
                return danmaku;
            }

            // 滚动弹幕
            danmaku = danmakuContext.mDanmakuFactory
                    .createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku == null) {
                return danmaku;
            }

            danmaku.text = model.roomChatDown.txt;
            danmaku.padding = 7;
            danmaku.priority = 0;
            danmaku.isLive = true;
            danmaku.setTime(getCurrentTime());
            danmaku.textSize = danmuTextSize;
            // 设置字体颜色&描边
            int noblemanLevel = model.roomChatDown.nobleman.level != null ?
                    model.roomChatDown.nobleman.level : 0;
            String noblemanColor = NobleDrawableHelper.getNobleColor(noblemanLevel);
            Bitmap noblemanBitmap = BitmapUtils.drawableToBitmap(NobleDrawableHelper.getNobleDrawable
                    (noblemanLevel, getContext()));
            // The else branch keeps the factory's default text color and only adds the own-message
            // border and shadow.
            if (!TextUtils.isEmpty(noblemanColor)) {
                int boardColor = Color.parseColor(noblemanColor);
                String name;
                if (model.roomChatDown.user != null && !TextUtils.isEmpty(model.roomChatDown
                        .user.nickname)) {
                    name = model.roomChatDown.user.nickname + ":" +
                            model.roomChatDown.txt;
                } else {
                    name = model.roomChatDown.txt;
                }
                danmaku.text = Spannable.textWithPxSpan(
                        name, boardColor);
                danmaku.textColor = Color.WHITE;

                // A non-null tag makes QMVerCacheStuffer skip its default text and stroke drawing
                // and paint avatar, icon and text in drawBackground instead.
                tagData.clear();
                tagData.put("headBitmap", avatarBitmap);
                tagData.put("nobleBitmap", noblemanBitmap);
                tagData.put("nobleColor", noblemanColor);
                // 每条弹幕使用独立的数据副本
                danmaku.setTag(new HashMap<>(tagData));
            } else {
                // 自己发的弹幕加边框
                if (model.roomChatDown.user != null && model.roomChatDown.user.uid == UserCache.getUid()) {
                    danmaku.borderColor = Color.parseColor("#62CAE4");
                }
                danmaku.textShadowColor = Color.BLACK;
            }
        } catch (Exception e) {
            danmaku = null;
        }
        return danmaku;
    }


    /**
     * 创建带颜色和描边的文本
     *
     * @param text  文本内容
     * @param color 颜色
     * @return
     */
    private SpannableStringBuilder createColoredText(String text, int color) {
        // Spans the whole text with a RoundedTagSpan built from the color and 15 dp in px;
        // INCLUSIVE_INCLUSIVE extends the span to text inserted at either end.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ssb.setSpan(new RoundedTagSpan(color, DimenUtil.dpToPx
                (15f)), 0, ssb.length(), Spanned
                .SPAN_INCLUSIVE_INCLUSIVE);

        return ssb;
    }


    @Override
    public void onReceive(String action, Intent intent) {
        // Besides the action, the message must arrive in landscape with the "TOGGLE_DANMU_FLOAT"
        // preference on; that preference counts as on when it has never been stored.
        if (action.equals("BROAD_NEW_DANMU_MODEL") && DisplayUtil
                .isLandscape() && PreferenceUtil.getInstance("Constant")
                .getBoolean("TOGGLE_DANMU_FLOAT", true)) {
            // The model travels as a Serializable extra under "intent_new_danmu_model".
            NewDanmuSocketModel danmuSocketModel = (NewDanmuSocketModel) intent
                    .getSerializableExtra("intent_new_danmu_model");
            if (danmuSocketModel != null) {
                showDanmu(danmuSocketModel);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pool shut down on detach is replaced when the view is attached again.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
        }
    }

    /**
     * Unregisters first so no new messages are queued, then pauses, stops and clears the engine,
     * then stops the pool from taking new tasks. Tasks already queued may still run.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        broadcastReceiver.unregister();
        pause();
        stop();
        clear();
        executor.shutdown();
    }

}
