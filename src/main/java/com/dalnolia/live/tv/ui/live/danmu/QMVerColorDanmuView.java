/*
 * Shows live chat messages as right-to-left scrolling danmaku in portrait mode, keeping only
 * colored barrage messages and noble messages. A broadcast reaches onBroadcastReceived, which
 * calls showDanmu. That hands the work to a three-thread pool. There sendDanmu applies the saved
 * alpha and size settings, loads an avatar for noble messages, and passes the message to
 * addDanmakuItem, which builds the item and queues it. orientationFlag and danmakuContext are
 * shared by all of these steps. Construction registers the receiver and prepares the engine, the
 * prepared callback starts drawing, and onDetachedFromWindow reverses this and shuts the pool
 * down.
 */
package com.dalnolia.live.tv.ui.live.danmu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sylarix.utils.image.ImageLoader;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.boradcast.OnBroadcastListener;
import com.dalnolia.live.tv.helper.NobleHelper;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.cydezo.biz.spannable.span.RoundedTagSpan;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.HexUtils;
import com.cydezo.lib.util.OrientationUtils;
import com.cydezo.lib.util.SpUtils;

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

/**
 * 全屏竖屏的彩色弹幕view
 */
public class QMVerColorDanmuView extends DanmakuView implements OnBroadcastListener {

    /**
     * Lowest size progress that is honoured. A saved progress of 0.1 is raised to 0.2, which
     * scaleFactor turns into a text scale of 0.4.
     */
    private static float minSizeProgress = 0.2f;

    /**
     * Created and registered by registerReceiver during construction, and unregistered in
     * onDetachedFromWindow.
     */
    ListBroadCastReceiver broadcastReceiver;
    private static final int THREAD_POOL_SIZE = 3;
    /**
     * Runs sendDanmu off the broadcast thread. After onDetachedFromWindow calls shutdownNow,
     * showDanmu sees isShutdown and submits nothing more.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(THREAD_POOL_SIZE);
    private DanmakuContext danmakuContext;
    /**
     * Reloaded from saved preferences on every sendDanmu call, so a settings change applies from
     * the next message on.
     */
    private DanmuSettingModel danmuSettingModel;
    /**
     * Paired with QMVerCacheStuffer in initDanmaku. When the engine releases an item, Spanned text
     * is swapped for an empty string so the item no longer holds the span objects. Plain string
     * text is left as it is.
     */
    private final BaseCacheStuffer.Proxy releaseProxy = new BaseCacheStuffer.Proxy() {

        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };

    public QMVerColorDanmuView(Context context) {
        this(context, null);
    }

    public QMVerColorDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setTextDirection only exists from API 17 on, so older devices keep the default direction.
     * initDanmaku runs last because it needs the constructed view and its context.
     */
    public QMVerColorDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        initDanmaku();
    }

    /**
     * True means new items are suppressed. It starts from the landscape state, can change through
     * setScreenOrientation, and is checked both in showDanmu and again just before addDanmaku.
     */
    boolean orientationFlag = false;
    /**
     * Holds 17 sp until initDanmaku converts it to pixels once. After that it is the pixel size
     * given to every item.
     */
    private float baseTextSize = 17f;
    /**
     * Used instead of the saved values when sizeProgress is -1, meaning no size has been saved.
     */
    private float defaultAlpha = 1.0f;
    private float defaultSize = 1.0f;
    private HashMap<String, Object> tagMap = new HashMap<>();

    /**
     * Registers for broadcasts first, then reads the orientation and converts the text size, and
     * then configures and prepares the engine. The parser supplies no items, so everything shown
     * arrives later through addDanmaku.
     */
    private void initDanmaku() {
        registerReceiver(getContext());
        orientationFlag = isDanmuHidden();
        baseTextSize = DensityUtils.sp2px(null, baseTextSize);

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Only right-to-left scrolling items get a cap of 16 lines. Other types keep the engine's
        // own limit.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 16); // 滚动弹幕最大显示16行
        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        // Both scrolling and top-fixed items are passed to preventOverlapping with true.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        // Stroke style with width 3, no merging of duplicate text, and a scroll speed factor of 3.
        // The custom stuffer is paired with releaseProxy so resources are dropped when the engine
        // releases an item.
        danmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(3f).setScaleTextSize(1f)
                .setCacheStuffer(new QMVerCacheStuffer(getContext()), releaseProxy)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);

        // The parser returns an empty Danmakus, so nothing is preloaded.
        prepare(new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        }, danmakuContext);
        setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                // Drawing starts as soon as the engine reports it is prepared, with no outside
                // start call.
                QMVerColorDanmuView.this.start();
            }
        });
        showFPS(false);
        // 开启绘制缓存
        enableDanmakuDrawingCache(true);
    }

    private void registerReceiver(Context context) {
        broadcastReceiver = ListBroadCastReceiver.create(context, QMVerColorDanmuView.this);
        // This is the only action listened for, and onBroadcastReceived handles it by name.
        broadcastReceiver.addAction("BROAD_NEW_DANMU_MODEL");
        broadcastReceiver.register();
    }

    private boolean isDanmuHidden() {

        return OrientationUtils.isLandscape();
    }

    /**
     * true hides new items from here on. The shown code does not remove items that are already on
     * screen.
     */
    public void setScreenOrientation(boolean status) {
        this.orientationFlag = status;
    }

    public void showDanmu(NewDanmuSocketModel model) {
        // Drops the message when the view is not visible, is hidden by orientation, has no chat
        // payload, or the pool has been shut down.
        if (model != null && isShown() && !orientationFlag && model.roomChatDown != null && !executor.isShutdown()) {
            // Internal code 1 is a chat type 1 message with a non-zero barrageColor. Code 2 is a
            // chat type 0 message from a nobleman. Any other message is not shown.
            if (model.roomChatDown.type == 1 && model.roomChatDown.barrageColor != 0) {// 彩色弹幕
                executor.execute(() -> sendDanmu(model, 1));
            } else if (model.roomChatDown.type == 0 && model.roomChatDown.asNobleman) {// 贵族弹幕
                executor.execute(() -> sendDanmu(model, 2));
            }
        }
    }

    private void sendDanmu(NewDanmuSocketModel model, int type) {
        // Any exception here, including from reading the settings, drops the message without a
        // trace.
        try {
            danmuSettingModel = SpUtils.getDefault().getObject(DanmuSettingModel.class);
            if (danmuSettingModel != null) {
                // A sizeProgress of -1 resets alpha and scale to 1.0. Otherwise the saved alpha is
                // used, and the size goes through scaleFactor after clamping to minSizeProgress.
                // For example, 0.5 gives a scale of 1.0.
                if (danmuSettingModel.sizeProgress == -1) {
                    this.setDanmakuTransparency(defaultAlpha);
                    this.setScaleTextSize(defaultSize);
                } else {
                    this.setDanmakuTransparency(danmuSettingModel.alphaProgress);
                    if (danmuSettingModel.sizeProgress <= minSizeProgress) {
                        this.setScaleTextSize(this.scaleFactor(minSizeProgress));
                    } else {
                        this.setScaleTextSize(this.scaleFactor(danmuSettingModel.sizeProgress));
                    }
                }
            }
            if (type == 2) {
                // The noble item is added from the image callback. On success the avatar is scaled
                // to 68 by 68. On failure the placeholder is used instead, so the message is not
                // lost.
                ImageLoader.loadBitmap(model.roomChatDown.user.portrait, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        Bitmap headerIconBitmap = BitmapUtils.scale(bitmap, 68, 68);
                        addDanmakuItem(model, headerIconBitmap, type);
                    }

                    @Override
                    public void onFailed() {
                        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.ic_big_avatar_placeholder);
                        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
                        addDanmakuItem(model, bitmap, type);
                    }

                });
            } else {
                // Colored messages need no avatar, so the item is added straight away on the pool
                // thread.
                addDanmakuItem(model, null, type);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds the item for internal type 1 or 2. A null result, which the builders return after
     * catching an exception, is skipped.
     */
    private void addDanmakuItem(NewDanmuSocketModel model, Bitmap headerIconBitmap, int type) {
        BaseDanmaku danmaku = null;
        if (type == 1) {
            danmaku = createColorDanmaku(model);
        } else if (type == 2) {
            danmaku = createNobleDanmaku(model, headerIconBitmap);
        }
        if (null != danmaku) {
            // Checked again here because the avatar load or the queued task may finish after the
            // view was hidden.
            if (!orientationFlag)
                addDanmaku(danmaku);
        }
    }

    public void setDanmakuTransparency(float progress) {
        danmakuContext.setDanmakuTransparency(progress);
    }

    public void setScaleTextSize(float textSizeScale) {
        danmakuContext.setScaleTextSize(textSizeScale);
    }

    /**
     * Maps a 0 to 1 progress onto a 0 to 2 text scale. For example, 0.5 gives 1.0 and 0.2 gives
     * 0.4.
     */
    public float scaleFactor(float scaleFactor) {
        return 2f * scaleFactor;
    }

    /**
     * Builds a live right-to-left item timed at the current moment, with padding 7, priority 0 and
     * the base text size.
     */
    private BaseDanmaku createColorDanmaku(NewDanmuSocketModel model) {
        BaseDanmaku danmaku = null;
        try {
            if (model != null && model.roomChatDown != null) {
                BaseDanmaku item = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                if (null != item) {
                    item.text = model.roomChatDown.txt;
                    item.padding = 7;
                    item.priority = 0;
                    item.isLive = true;
                    item.setTime(getCurrentTime());
                    item.textSize = baseTextSize;
                    if (model.roomChatDown.type == 1 && model.roomChatDown.barrageColor != 0) {
                        // barrageColor is turned into hex, prefixed with "#" and parsed as the
                        // background. The text becomes "nickname:txt" when a nickname exists, so
                        // nickname "Ann" and text "hi" give "Ann:hi". Otherwise it is the message
                        // text alone.
                        int colorBackground = Color.parseColor("#" + HexUtils.toHexString(model.roomChatDown.barrageColor));
                        String content =
                            (model.roomChatDown.user != null && !TextUtils.isEmpty(model.roomChatDown.user.nickname)) ?
                                model.roomChatDown.user.nickname + ":" + model.roomChatDown.txt :
                                model.roomChatDown.txt;
                        // The colored background comes from the span, so the text is drawn white
                        // on top of it.
                        item.text = Spannable.textWithDpSpan(content, colorBackground);
                        item.textColor = Color.WHITE;
                        danmaku = item;
                    } else {
                        // 自己本人
                        if (model.roomChatDown.user.uid == UserCache.getUid()) {
                            // Outlines the current user's own message. If user is null, the uid
                            // access throws, the exception is caught, and the method returns null.
                            item.borderColor = Color.parseColor("#62CAE4");
                        }
                        if (model.golden_guard()) {
                            item.textColor = getResources().getColor(R.color.danmu_guard_name);
                        } else {
                            // A message color of 0 means white. Any other value is converted to
                            // hex and parsed.
                            item.textColor =
                                model.roomChatDown.color == 0 ? Color.WHITE :
                                    Color.parseColor("#" + Integer.toHexString(model.roomChatDown.color));
                        }
                        item.textShadowColor = Color.BLACK;
                        danmaku = item;
                    }
                }
            }
        } catch (Exception e) {
        }
        return danmaku;
    }

    private BaseDanmaku createNobleDanmaku(NewDanmuSocketModel model, Bitmap headerIconBitmap) {
        BaseDanmaku danmaku = null;
        try {
            if (model != null && model.roomChatDown != null) {
                BaseDanmaku item = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
                if (null != item) {
                    item.text = model.roomChatDown.txt;
                    item.padding = 7;
                    item.priority = 0;
                    item.isLive = true;
                    item.setTime(getCurrentTime());
                    item.textSize = baseTextSize;
                    // A null noble level is treated as level 0 for the color and icon lookups.
                    int level = model.roomChatDown.nobleman.level == null ? 0 : model.roomChatDown.nobleman.level;
                    String hexColor = NobleHelper.getNobleColor(level);
                    Drawable drawable = NobleHelper.getNobleIcon(level, getContext());
                    Bitmap nobleIconBitmap = BitmapUtils.drawableToBitmap(drawable);
                    // A known noble color gives a span-backed item with tag data. An empty color
                    // gives plain text with a black shadow and, for the current user, a border.
                    if (!TextUtils.isEmpty(hexColor)) {
                        int colorBackground = Color.parseColor(hexColor);
                        String content =
                            (model.roomChatDown.user != null && !TextUtils.isEmpty(model.roomChatDown.user.nickname)) ?
                                model.roomChatDown.user.nickname + ":" + model.roomChatDown.txt :
                                model.roomChatDown.txt;
                        // Uses the pixel-based span, where the colored path uses the dp-based one.
                        item.text = Spannable.textWithPxSpan(content, colorBackground);
                        item.textColor = Color.WHITE;

                        // The keys headBitmap, nobleBitmap and nobleColor carry the avatar, the
                        // noble icon and the noble color along with the item. Each item gets its
                        // own map.
                        HashMap<String, Object> tagMap = new HashMap<>();
                        tagMap.put("headBitmap", headerIconBitmap);
                        tagMap.put("nobleBitmap", nobleIconBitmap);
                        tagMap.put("nobleColor", hexColor);
                        item.setTag(tagMap);
                        danmaku = item;
                    } else {
                        // 自己本人
                        if (model.roomChatDown.user.uid == UserCache.getUid()) {
                            item.borderColor = Color.parseColor("#62CAE4");
                        }
                        item.textShadowColor = Color.BLACK;
                        danmaku = item;
                    }
                }
            }
        } catch (Exception e) {
        }
        return danmaku;
    }

    /**
     * Wraps the whole string in a RoundedTagSpan with the given color and a 15 dp value. The
     * inclusive flags extend the span to text inserted at either end.
     */
    private SpannableStringBuilder buildSpannedText(String str, int colorById) {
        SpannableStringBuilder styled = new SpannableStringBuilder(str);
        styled.setSpan(
            new RoundedTagSpan(colorById, DensityUtils.dp2px(15f)), 0, styled.length(),
            Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return styled;
    }

    @Override
    public void onBroadcastReceived(String broadcastAction, Intent message) {
        switch (broadcastAction) {
            case "BROAD_NEW_DANMU_MODEL":
                // Skips the message in landscape, or when the TOGGLE_DANMU_FLOAT preference is
                // off. The preference counts as on when it has never been saved.
                if (!OrientationUtils.isLandscape() && SpUtils.getInstance("Constant").getBoolean("TOGGLE_DANMU_FLOAT", true)) {
                    NewDanmuSocketModel model =
                        (NewDanmuSocketModel)message.getSerializableExtra("intent_new_danmu_model");
                    if (model != null) {
                        showDanmu(model);
                    }
                }
                break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters first so no new broadcasts arrive, then pauses, stops and clears the engine.
        // Finally shutdownNow interrupts queued work and makes showDanmu refuse new messages.
        super.onDetachedFromWindow();
        broadcastReceiver.unregister();
        pause();
        stop();
        clear();
        executor.shutdownNow();
    }

}
