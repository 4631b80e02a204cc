/*
 * Shows gift notifications as right-to-left scrolling banner danmaku, one banner starting at a
 * time. A model arrives through the BROAD_NEW_DANMU_MODEL broadcast in onReceive and goes to
 * pushModel, which either dispatches it to the executor or queues it in pendingModels. showModel
 * reserves a display slot with a delay timer, loads the left image, the right image and an
 * optional gift icon, and the last load to finish calls addBannerDanmaku. That method builds the
 * danmaku and its spanned text and hands it to the engine. The showing flag, pendingModels and
 * lastShowTime are shared between the receiver, executor and UI threads. danmakuModels links each
 * drawn danmaku back to its model so clicks can resolve a jump target. onDetachedFromWindow tears
 * all of this down.
 */
package com.dalnolia.live.tv.ui.live.danmu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.sylarix.utils.image.ImageLoader;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.model.ColorModel;
import com.dalnolia.live.tv.model.NewDanmuSocketModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.cydezo.biz.spannable.span.CenteredImageSpan;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.DimenUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import la.ixlevel.live.proto.gateway.MapEntry;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.event.JumpEvent;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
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

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class QmGiftDanmuView extends DanmakuView implements BroadcastListener {

    /**
     * Passed to setTextDirection; in the platform's View constants 3 is TEXT_DIRECTION_LTR.
     */
    private static final int TEXT_DIRECTION = 3;
    /**
     * Sizes in dp, converted to pixels once in initSizes and used to scale the loaded bitmaps.
     */
    private static final int LEFT_IMAGE_WIDTH_DP = 97;//左侧图片尺寸
    private static final int LEFT_IMAGE_HEIGHT_DP = 62;
    private static final int RIGHT_IMAGE_WIDTH_DP = 24;
    private static final int RIGHT_IMAGE_HEIGHT_DP = 62;
    private static final int ICON_WIDTH_DP = 25;//礼物图标尺寸（方形）
    private static final int ICON_HEIGHT_DP = 25;
    private static final float TEXT_SIZE_DP = 12.5f;
    /**
     * Template ids whose banners get a gift icon drawn on top, provided giftConfig has a non-empty
     * icon URL.
     */
    private static final int TEMPLATE_G_A = 66;
    private static final int TEMPLATE_G_B = 67;
    private static final int TEMPLATE_G_C = 102;
    /**
     * Values of giftBannerModel.target checked on click: "1" jumps to the anchor's room, "2" opens
     * target_url, and anything else does nothing.
     */
    private static final String TARGET_ROOM = "1";
    private static final String TARGET_URL = "2";
    /**
     * Minimum spacing in ms, on the danmaku timer, between the start times of two consecutive
     * banners; enforced by getShowTimeDelay.
     */
    private static final long SHOW_AT_LEAST = 3000; //在屏幕中显示的最短时间
    private int leftImageWidth;
    private int leftImageHeight;
    private int rightImageWidth;
    private int rightImageHeight;
    private int iconWidth;
    private int iconHeight;
    private float textSize;
    /**
     * Greedy match from the first "{{" to the last "}}" in a segment, across newlines; the whole
     * match is what buildBannerText replaces with a param value.
     */
    private Pattern messagePattern = Pattern.compile("(\\{\\{[\\s\\S]+\\}\\})");
    private DanmakuContext danmakuContext;
    private OnDanmuViewClickListener clickListener;
    ListBroadCastReceiver broadcastReceiver;
    boolean initialized = false;
    private final SparseArray<NewGiftModel> giftModels = new SparseArray<>();
    /**
     * Entries are added just before addDanmaku and removed when the stuffer releases the danmaku,
     * so only live banners can be clicked through.
     */
    private final HashMap<BaseDanmaku, NewDanmuSocketModel> danmakuModels = new HashMap<>();

    /**
     * 顺序展示的实现：
     * 队列接收所有模型，当前弹幕的展示时间结束之后再展示队列中的下一条
     */
    private List<NewDanmuSocketModel> pendingModels = new LinkedList<>();
    /**
     * True while a banner holds its display slot. It is set before work goes to the executor and
     * cleared on the UI thread when the slot's timer fires or the model is skipped.
     */
    private volatile boolean showing;
    /**
     * Runs showModel off the UI thread. Because showing is claimed before each execute, normally
     * only one showModel is dispatched per slot.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Scheduled start time of the most recent banner, read and advanced under getShowTimeDelay's
     * lock and copied into model.showTime.
     */
    private volatile long lastShowTime; //上次展示的完成时间.
    private HashMap<String, Object> danmakuTags = new HashMap<>();
    private BaseCacheStuffer.Proxy stuffProxy = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku baseDanmaku, boolean b) {

        }

        // Called by the engine when a danmaku's cache is released. The map removal is posted to
        // the UI thread.
        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // Replacing the spanned text drops the references to its image spans and their
            // bitmaps.
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
            ThreadUtils.runOnUiThread(() -> danmakuModels.remove(danmaku));
        }
    };

    /**
     * Collects the slot delay timers so onDetachedFromWindow can cancel any still pending.
     */
    private CompositeSubscription subscriptions;

    public interface OnDanmuViewClickListener {
        void onBannerClick();
    }

    public QmGiftDanmuView(Context context) {
        this(context, null);
    }

    public QmGiftDanmuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QmGiftDanmuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor no receiver is registered and the engine is not prepared.
        if (!isInEditMode()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                setTextDirection(TEXT_DIRECTION);//设置文字方向
            }
            subscriptions = new CompositeSubscription();
            initSizes();
            initDanmaku();
        }
    }


    @Override
    public void onReceive(String bordcast, Intent extra) {
        // Only this action is handled, and only models with a non-null bannerNotify are queued;
        // anything else is dropped silently.
        if (bordcast.equals("BROAD_NEW_DANMU_MODEL")) {
            NewDanmuSocketModel modelRecive = (NewDanmuSocketModel) extra.getSerializableExtra("intent_new_danmu_model");
            if (modelRecive != null && modelRecive.bannerNotify != null) {
                pushModel(modelRecive);
            }
        }
    }

    public void setOnDanmuViewClickListener(OnDanmuViewClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Pixel sizes depend on the display density, so they need a Context and are computed once at
     * construction.
     */
    private void initSizes() {
        leftImageWidth = DimenUtil.dpToPx(getContext(), LEFT_IMAGE_WIDTH_DP);
        leftImageHeight = DimenUtil.dpToPx(getContext(), LEFT_IMAGE_HEIGHT_DP);
        rightImageHeight = DimenUtil.dpToPx(getContext(), RIGHT_IMAGE_HEIGHT_DP);
        rightImageWidth = DimenUtil.dpToPx(getContext(), RIGHT_IMAGE_WIDTH_DP);
        iconWidth = DimenUtil.dpToPx(getContext(), ICON_WIDTH_DP);
        iconHeight = DimenUtil.dpToPx(getContext(), ICON_HEIGHT_DP);
        textSize = DimenUtil.spToPx(getContext(), TEXT_SIZE_DP);
    }

    private void initDanmaku() {
        //注册接受广播
        registerBroadcast(getContext());

        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(16);
        // Right-to-left scrolling danmaku, the only type this view creates, are limited to 5 rows.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(16);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_LR, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SPECIAL, true);

        // The custom stuffer draws the gift icon, and stuffProxy cleans up released danmaku; no
        // stroke or shadow style is applied.
        danmakuContext = DanmakuContext.create();
        danmakuContext
                .setDanmakuStyle(IDisplayer.DANMAKU_STYLE_NONE)
                .setDuplicateMergingEnabled(false)  //是否启动合并重复弹幕：多条相同的话合在一起　显示xN
                .setScrollSpeedFactor(1.8f) //越大速度越慢
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new DanmakuBannerStuffer(), stuffProxy) //自定义绘制
                .setMaximumLines(maxLinesPair);  //设置最大显示行数
        // Must run after danmakuContext is built, because prepare consumes it.
        setupDanmakuCallbacks();
    }

    private void registerBroadcast(Context mContext) {
        broadcastReceiver = ListBroadCastReceiver.create(mContext, this);
        broadcastReceiver.addAction("BROAD_NEW_DANMU_MODEL");
        broadcastReceiver.register();
    }

    private void setupDanmakuCallbacks() {
        // The parser yields an empty collection: the view starts with no content, and every banner
        // enters later through addDanmaku.
        prepare(new BaseDanmakuParser() {

            @Override
            protected IDanmakus parse() {
                return createDanmakus();
            }

            protected Danmakus createDanmakus() {
                return new Danmakus();
            }
        }, danmakuContext);

        //可以知道弹幕的状态
        setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback starts as soon as the engine is ready, so banners added later begin
                // scrolling when their time comes.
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
        enableDanmakuDrawingCache(true);
        setOnDanmakuClickListener(new OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Resolves the tapped banner's model. Target "1" sends BROAD_JUMP_ID with the
                // anchor uid, and target "2" sends BROAD_ACTION_jUMP with the URL. Any exception,
                // such as a missing giftBannerModel or anchor, is swallowed.
                BaseDanmaku latest = danmakus.last();  //取得最后进入屏幕的弹幕
                if (latest != null) {
                    try {
                        NewDanmuSocketModel model = danmakuModels.get(latest);
                        if (model == null) {
                            Logger.error("DanmakuView", "can't find model in danmakuMap");
                            return false;
                        }
                        if (TARGET_ROOM.equals(model.giftBannerModel.target)) { //房间跳转
                            Intent broadCast = new Intent("BROAD_JUMP_ID");
                            broadCast.putExtra("room_id", model.bannerNotify.anchor.uid + "");
                            BroadcastSender.send(broadCast);
                        } else if (TARGET_URL.equals(model.giftBannerModel.target)) {//打开页面
                            Intent broadCast = new Intent("BROAD_ACTION_jUMP");
                            broadCast.putExtra("jump_url", model.giftBannerModel.target_url);
                            BroadcastSender.send(broadCast);
                        }

                        // Besides the broadcast, the same jump is posted on the EventBus as
                        // JumpEvent 1 (room) or 2 (URL), so listeners of either channel receive
                        // it.
                        if (TARGET_ROOM.equals(model.giftBannerModel.target)) { //房间跳转 通知直播间
                            JumpEvent event = new JumpEvent(1);
                            event.setRoomId(model.bannerNotify.anchor.uid + "");
                            EventBus.getDefault().post(event);
                        } else if (TARGET_URL.equals(model.giftBannerModel.target)) {//打开页面
                            JumpEvent event = new JumpEvent(2);
                            event.setUrl(model.giftBannerModel.target_url);
                            EventBus.getDefault().post(event);
                        }
                    } catch (Exception e) {

                    }
                }
                // The listener returns false on every path.
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                // A tap on the view outside any banner only forwards to the optional listener.
                if (clickListener != null) {
                    clickListener.onBannerClick();
                }
                return false;
            }
        });
    }

    /**
     * 将数据添加到展示队列,等待展示.
     *
     * @param model 等待展示的弹幕
     */
    private void pushModel(final NewDanmuSocketModel model) {
        if (model == null) {
            return;
        }

        // 如果当前 view 不显示,不接受新的弹幕
        if (!isShown()) {
            return;
        }
        Logger.debug("ljctest", "pushModel: danmu model = " + model.toString() + ", ");
        // If no slot is active, this claims one and shows the model immediately; otherwise the
        // model waits in pendingModels in arrival order.
        if (!showing) {
            showing = true;
            executor.execute(() -> showModel(model));
        } else {
            pendingModels.add(model);
        }

    }

    /**
     * 如果有数据等待展示,从队列中获取第一个数据进行展示.
     */
    private void showNextPending() {
        // FIFO dispatch that only runs when idle. It is called on the UI thread each time a slot
        // ends, so the queue drains one banner per slot.
        if (!pendingModels.isEmpty() && !showing) {
            showing = true;
            final NewDanmuSocketModel model = pendingModels.get(0);
            pendingModels.remove(0);

            executor.execute(() -> showModel(model));
        }
    }

    /**
     * 推荐展示的时间. 弹幕弹出时间过快会导致展示时间过短, 当展示时间过短时将展示时间推迟
     *
     * @return 展示时间
     */
    private synchronized long getShowTimeDelay() {
        // Sets lastShowTime to the later of now and the previous start plus SHOW_AT_LEAST, and
        // returns the gap to now. Example with last 8500 and current 10000: the interval is 1500,
        // so last becomes 11500 and the delay is 1500. With last 11500 (still in the future) and
        // current 10500: the interval is -1000, so last becomes 14500 and the delay is 4000. With
        // an interval of 3000 or more the delay is 0. The first call only records the time. It is
        // synchronized because executor threads call it.
        long delay = 0;
        // 当前展示时间
        long current = getCurrentTime();
        // 记录展示时间
        if (lastShowTime == 0) {
            lastShowTime = current;
        } else {
            // 两次弹出的间隔时间. 如果两次弹出的间隔时间小于 SHOW_AT_LEAST 那么将展示时间推迟
            final long intervalTime = current - lastShowTime;
            long showAtLeast = Math.min(intervalTime, SHOW_AT_LEAST);
            lastShowTime = current + SHOW_AT_LEAST - showAtLeast;
            delay = SHOW_AT_LEAST - showAtLeast;
        }
        return delay;
    }

    /**
     * 展示弹幕.
     *
     * @param model 等待展示的弹幕
     */
    private void showModel(final NewDanmuSocketModel model) {
        // Models that are null or have images disabled are skipped without drawing. The slot is
        // released on the UI thread and the next queued model starts.
        if (model == null) {
            ThreadUtils.runOnUiThread(() -> {
                showing = false;
                showNextPending();
            });
        } else if (!model.isShowImg()) {
            ThreadUtils.runOnUiThread(() -> {
                showing = false;
                showNextPending();
            });
        } else {
            // The slot is held only for the computed delay, not for the banner's scroll. When the
            // timer fires, showing clears and the next model is dispatched, so its start is spaced
            // at least SHOW_AT_LEAST after this one. Timer errors are ignored.
            showing = true;

            // 延迟结束后展示队列中的下一条
            final Subscription s = Observable.timer(getShowTimeDelay(), TimeUnit.MILLISECONDS)
                    .subscribe(
                            o -> {
                                ThreadUtils.runOnUiThread(() -> {
                                    showing = false;
                                    showNextPending();
                                });
                            },
                            throwable -> {
                            });
            subscriptions.add(s);
            // Reads lastShowTime after getShowTimeDelay has advanced it above, so this is this
            // banner's scheduled start; createBaseDanmaku uses it as the danmaku time.
            model.showTime = lastShowTime; // 记录礼物的展示时间

            Logger.debug("ljctest", "addModel: danmu model = " + model.toString() + ", ");


            // The icon is wanted only for the three templates and only when an icon URL exists.
            boolean showGiftIcon = false;
            //添加礼物icon
            if (model.bannerNotify.templateId.intValue() == TEMPLATE_G_A
                || model.bannerNotify.templateId.intValue() == TEMPLATE_G_B
                || model.bannerNotify.templateId.intValue() == TEMPLATE_G_C) {
                if (model.giftConfig != null && !TextUtils.isEmpty(model.giftConfig.icon)) showGiftIcon = true;
            }

            // The three drawables act as a join. Every load callback, success or failure, marks
            // its drawable loaded and then checks the others, so whichever finishes last adds the
            // banner. A failed image leaves its drawable without a bitmap, but the banner is still
            // shown.
            final BannerDrawable leftBanner = new BannerDrawable();
            final BannerDrawable rightBanner = new BannerDrawable();
            final BannerDrawable giftIcon = new BannerDrawable();
            // This final copy lets the anonymous callbacks read the decision.
            final boolean finalShowGiftIcon = showGiftIcon;
            ImageLoader.load(model.giftBannerModel.bannerLeft, new ImageLoader.ImageLoadCallback() {

                @Override
                public void onLoaded(Bitmap bitmap) {
                    // Scaled to the fixed pixel size, with matching bounds, so the image span lays
                    // out at exactly that size.
                    Bitmap bmp = BitmapUtils.scale(bitmap, leftImageWidth, leftImageHeight);
                    leftBanner.setBitmap(bmp);
                    leftBanner.setBounds(0, 0, leftImageWidth, leftImageHeight);
                    leftBanner.setLoaded(true);
                    if (finalShowGiftIcon) {
                        if (rightBanner.isLoaded() && giftIcon.isLoaded())
                            addBannerDanmaku(model, leftBanner, rightBanner, giftIcon);
                    } else {
                        if (rightBanner.isLoaded())
                            addBannerDanmaku(model, leftBanner, rightBanner, null);
                    }
                }

                @Override
                public void onFailed() {
                    // A failure still counts as finished, so one missing image never blocks the
                    // banner.
                    leftBanner.setLoaded(true);
                    if (finalShowGiftIcon) {
                        if (rightBanner.isLoaded() && giftIcon.isLoaded())
                            addBannerDanmaku(model, leftBanner, rightBanner, giftIcon);
                    } else {
                        if (rightBanner.isLoaded())
                            addBannerDanmaku(model, leftBanner, rightBanner, null);
                    }
                }
            });

            ImageLoader.load(model.giftBannerModel.bannerRight, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    Bitmap bmp = BitmapUtils.scale(bitmap, rightImageWidth, rightImageHeight);
                    rightBanner.setBitmap(bmp);
                    rightBanner.setBounds(0, 0, rightImageWidth, rightImageHeight);
                    rightBanner.setLoaded(true);
                    if (finalShowGiftIcon) {
                        if (leftBanner.isLoaded() && giftIcon.isLoaded())
                            addBannerDanmaku(model, leftBanner, rightBanner, giftIcon);
                    } else {
                        if (leftBanner.isLoaded())
                            addBannerDanmaku(model, leftBanner, rightBanner, null);
                    }
                }

                @Override
                public void onFailed() {
                    // Same as the left failure path: this marks completion so the join can finish
                    // without a right image.
                    rightBanner.setLoaded(true);
                    if (finalShowGiftIcon) {
                        if (leftBanner.isLoaded() && giftIcon.isLoaded())
                            addBannerDanmaku(model, leftBanner, rightBanner, giftIcon);
                    } else {
                        if (leftBanner.isLoaded())
                            addBannerDanmaku(model, leftBanner, rightBanner, null);
                    }
                }
            });

            // Without an icon this load never starts and giftIcon stays unloaded, which is why the
            // banner callbacks take their non-icon branch and pass null.
            if (showGiftIcon) {
                ImageLoader.load(model.giftConfig.icon, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        Bitmap bmp = BitmapUtils.scale(bitmap, iconWidth, iconWidth);
                        giftIcon.setBitmap(bmp);
                        giftIcon.setBounds(0, 0, iconWidth, iconWidth);
                        giftIcon.setLoaded(true);
                        if (leftBanner.isLoaded() && rightBanner.isLoaded()) {
                            addBannerDanmaku(model, leftBanner, rightBanner, giftIcon);
                        }
                    }

                    @Override
                    public void onFailed() {
                        // The icon also counts as done on failure; the banner is then added with
                        // the icon drawable carrying no bitmap.
                        giftIcon.setLoaded(true);
                        if (leftBanner.isLoaded() && rightBanner.isLoaded()) {
                            addBannerDanmaku(model, leftBanner, rightBanner, giftIcon);
                        }
                    }
                });
            }
        }
    }

    /**
     * Combines the danmaku, optional icon tag and spanned text, then hands the result to the
     * engine.
     */
    private void addBannerDanmaku(NewDanmuSocketModel model, BannerDrawable leftBanner, BannerDrawable rightBanner, BannerDrawable giftIcon) {
        BaseDanmaku danmaku = createBaseDanmaku(model);
        if (danmaku != null) {
            // Danmaku without a tag are skipped by drawForeground, so banners without an icon draw
            // nothing extra.
            if (giftIcon != null) {
                // Each banner gets its own tag map. drawForeground reads the icon bitmap from it
                // under this key.
                danmakuTags = new HashMap<>();
                danmakuTags.put("specialBannerWithGiftIcon", giftIcon.getBitmap());
                danmaku.setTag(danmakuTags);
            }
            SpannableStringBuilder ssbBanner = buildBannerText(model, leftBanner, rightBanner);
            // buildBannerText returns null on any exception, and TextUtils.isEmpty treats null as
            // empty, so a failed build drops the banner and leaves no map entry.
            if (!TextUtils.isEmpty(ssbBanner)) {
                danmaku.text = ssbBanner;
                // The mapping is stored before addDanmaku so the banner can be resolved from its
                // first drawn frame.
                danmakuModels.put(danmaku, model);
                addDanmaku(danmaku);
            }
        }
    }

    private BaseDanmaku createBaseDanmaku(final NewDanmuSocketModel model) {
        if (model != null) {
            // The placeholder text and padding set here are overwritten later: text by
            // addBannerDanmaku, padding by the stuffer's measure.
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
            if (danmaku != null) {
                danmaku.text = "sss";
                danmaku.padding = 5;
                danmaku.priority = 0;
                danmaku.isLive = true;
                // Start time is the later of the current timer time and the slot's scheduled
                // showTime, so a delayed banner waits for its turn.
                long time = getCurrentTime();
                if (model.showTime > time) {
                    time = model.showTime;
                }
                danmaku.setTime(time);
                danmaku.textSize = textSize;
                return danmaku;
            }
        }
        return null;
    }

    /**
     * Builds " " plus each segment plus " ", with the left image on the first space and the right
     * image on the last. Example with segments "Alice" and " sent ": the text is " Alice sent  "
     * of length 13. Colors cover [1,6) and [6,12), and the right image sits at [12,13). Returns
     * null if anything throws, including a bad color string.
     */
    public SpannableStringBuilder buildBannerText(NewDanmuSocketModel model, Drawable leftImage, Drawable rightImage) {
        try {
            int realTextLength = 1;
            int totalTextLength = 1;
            //开始拼接Banner
            List<ColorModel> colorModels = model.giftBannerModel.colorModel;
            String bannerText = " ";
            for (int i = 0; i < colorModels.size(); i++) {
                // For the last segment, when templateId is 44 or bannerNotify.txt is non-empty,
                // the segment's own text is ignored and the converted txt is used instead.
                if (model.bannerNotify.templateId.intValue() == 44 && i == colorModels.size() - 1) {
                    String convertText = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt);
                    bannerText = bannerText + convertText;
                } else if (!TextUtils.isEmpty(model.bannerNotify.txt) && i == colorModels.size() - 1) {
                    String convertText = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt);
                    bannerText = bannerText + convertText;
                } else {
                    String originalText = colorModels.get(i).text;
                    //{{luckMultiple}} 替换为幸运倍数，含 {{}} 的文本用参数替换
                    if ("{{luckMultiple}}".equals(colorModels.get(i).text)) {
                        originalText = String.valueOf(model.bannerNotify.luckyMulti);
                    }
                    // Only the first match is looked at. It is replaced by the value of the first
                    // param whose key occurs inside it; later keys find no match once it is gone.
                    Matcher matcher = messagePattern.matcher(originalText);
                    if (matcher.find()) {
                        String replaceText = matcher.group();
                        if (model.bannerNotify.params != null && !model.bannerNotify.params.isEmpty()) {
                            for (MapEntry entry : model.bannerNotify.params) {
                                if (replaceText.contains(entry.key)) {
                                    originalText = originalText.replace(replaceText, entry.value);
                                }
                            }
                        }
                    }
                    String convertText = ColorModel.getRealText(model.bannerNotify, originalText);
                    bannerText = bannerText + convertText;
                }
            }
            // Trailing space reserved for the right image span.
            bannerText += " ";
            SpannableStringBuilder ssbBanner = new SpannableStringBuilder(bannerText);
            // The background color covers the whole string, image slots included.
            BackgroundColorSpan colorSpan = new BackgroundColorSpan(Color.parseColor(model.giftBannerModel.bannerColor));
            ssbBanner.setSpan(colorSpan, 0, ssbBanner.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            CenteredImageSpan leftImageSpan = new CenteredImageSpan(leftImage);
            CenteredImageSpan rightImageSpan = new CenteredImageSpan(rightImage);
            ssbBanner.setSpan(leftImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssbBanner.setSpan(rightImageSpan, ssbBanner.length() - 1, ssbBanner.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Must produce exactly the same segment texts as the first loop. Span offsets are
            // running sums of these lengths, so any difference shifts every later color.
            for (int i = 0; i < colorModels.size(); i++) {
                int currentTextLength;
                if (model.bannerNotify.templateId.intValue() == 44 && i == colorModels.size() - 1) {
                    currentTextLength = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt).length();
                } else if (!TextUtils.isEmpty(model.bannerNotify.txt) && i == colorModels.size() - 1) {
                    currentTextLength = ColorModel.getRealText(model.bannerNotify, model.bannerNotify.txt).length();
                } else {
                    String colorText2 = colorModels.get(i).text;
                    //{{luckMultiple}} 替换为幸运倍数，含 {{}} 的文本用参数替换
                    if ("{{luckMultiple}}".equals(colorModels.get(i).text)) {
                        colorText2 = String.valueOf(model.bannerNotify.luckyMulti);
                    }
                    Matcher matcher = messagePattern.matcher(colorText2);
                    if (matcher.find()) {
                        String replaceText = matcher.group();
                        if (model.bannerNotify.params != null && !model.bannerNotify.params.isEmpty()) {
                            for (MapEntry entry : model.bannerNotify.params) {
                                if (replaceText.contains(entry.key)) {
                                    colorText2 = colorText2.replace(replaceText, entry.value);
                                }
                            }
                        }
                    }
                    String convertText = ColorModel.getRealText(model.bannerNotify, colorText2);
                    currentTextLength = convertText.length();
                }
                // realTextLength and totalTextLength move together; each segment is colored over
                // [previous sum, previous sum plus its length), offset by 1 for the leading image
                // slot.
                totalTextLength = totalTextLength + currentTextLength;
                ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor(colorModels.get(i).color));
                ssbBanner.setSpan(colorSpan2, realTextLength, totalTextLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                realTextLength += currentTextLength;
            }
            return ssbBanner;
        } catch (Exception e) {
            // 拼接失败时不展示
        }
        // Reached only after an exception; callers treat null as "do not show".
        return null;
    }

    /**
     * A spanned stuffer that forces a wide padding, draws no background or stroke, and paints the
     * tagged gift icon over the banner.
     */
    private class DanmakuBannerStuffer extends SpannedCacheStuffer {
        private static final float BANNER_TEXT_SIZE = 15;
        final TextPaint textPaint = new TextPaint();

        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            super.measure(danmaku, paint, fromWorkerThread);
            // Padding is set after super.measure, replacing the 5 set at creation.
            danmaku.padding = DimenUtil.dpToPx(getContext(), 21);
        }

        @Override
        public void drawBackground(BaseDanmaku baseDanmaku, Canvas canvas, float v, float v1) {
            // Nothing is drawn here; only the size of the paint later used for the icon bitmap is
            // set.
            textPaint.setTextSize(BANNER_TEXT_SIZE);

        }

        @Override
        protected void drawForeground(BaseDanmaku baseDanmaku, Canvas canvas, float v, float v1) {
            if (baseDanmaku.tag != null) {
                // The tag is only ever set by addBannerDanmaku, always as this map type.
                HashMap<String, Object> danmakuTags = (HashMap<String, Object>) baseDanmaku.tag;
                Bitmap giftIcon = (Bitmap) danmakuTags.get("specialBannerWithGiftIcon");
                if (giftIcon != null) {
                    // The icon is placed 50 dp right of and 20 dp below the danmaku's left/top (v,
                    // v1), sized iconWidth by iconHeight. At density 2 it starts at v+100, v1+40
                    // and is 50 px square.
                    int paddingRightDP = 50;
                    int paddingTop = 20;
                    float iconRight = v + DimenUtil.dpToPx(getContext(), paddingRightDP) + iconWidth;
                    float iconBottom = v1 + DimenUtil.dpToPx(getContext(), paddingTop) + iconHeight;
                    RectF rectF = new RectF(v + DimenUtil.dpToPx(getContext(), paddingRightDP), v1 + DimenUtil.dpToPx(getContext(), paddingTop), iconRight, iconBottom);
                    canvas.drawBitmap(BitmapUtils.convert(giftIcon), null, rectF, textPaint);
                }
            }
        }

        /**
         * Overridden empty so no text stroke is drawn.
         */
        @Override
        public void drawStroke(BaseDanmaku baseDanmaku, String s, Canvas canvas, float v, float v1, Paint paint) {

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pending slot timers are cancelled first so no UI callback fires showNextPending after
        // teardown.
        if (subscriptions != null) {
            subscriptions.clear();
        }

        // Unregistering stops new models arriving before the engine and queue are cleared.
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
        }

        pause();
        stop();
        clear();

        pendingModels.clear();
        // shutdown lets showModel tasks already submitted finish but accepts no new ones.
        executor.shutdown();

    }
}
